package com.talrotor.base;

/**
 * Progress: the furthest level reached (global 1-based index over all chapters) and the best
 * attempts per chapter and level (0 = not won yet). Level l of chapter c is open when
 * (c - 1) * (MAXLEVELS / MAXWORLDS) + l <= getCurrentLevel().
 */
public class GameData {
	public static final int MAXWORLDS = 2;
	public static final int MAXLEVELS = 8;
	public static final Stats sStats = new Stats();
	private static final GameData INSTANCE = new GameData();
	public int SelectedChapter = 1;
	public int SelectedLevel = 1;
	private int mCurrentLevel = 1;

	public static GameData getInstance() {
		return INSTANCE;
	}

	public int getCurrentLevel() {
		return mCurrentLevel;
	}

	public void setCurrentLevel(final int pLevel) {
		mCurrentLevel = pLevel;
	}

	public void unlockNextLevel() {
		if (mCurrentLevel < MAXLEVELS)
			mCurrentLevel++;
	}

	public static class Stats {
		private final int[][] mAttempts = new int[MAXWORLDS][MAXLEVELS / MAXWORLDS];

		// Keeps the lowest attempts for the level of the selected chapter.
		public void saveLevel(final int pLevel, final int pAttempts, final long pTime) {
			final int chapter = getInstance().SelectedChapter;
			final int best = getAttempts(chapter, pLevel);
			if (best == 0 || pAttempts < best)
				setAttempts(chapter, pLevel, pAttempts);
		}

		public int getAttempts(final int pChapter, final int pLevel) {
			return mAttempts[pChapter - 1][pLevel - 1];
		}

		public void setAttempts(final int pChapter, final int pLevel, final int pAttempts) {
			mAttempts[pChapter - 1][pLevel - 1] = pAttempts;
		}
	}
}
