// Stand-in for AndEngine (no registry serves it): sounds need no managing when nothing plays.
package org.andengine.audio.sound;

public class SoundManager {
}
