#!/usr/bin/env python3
"""Writes the placeholder art, font and sounds under src/main/assets. Run: python3 tools/make_assets.py"""
import math, os, shutil, struct, wave, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')
# 5x7 glyphs, one hex byte per row, bit 4 = left column.
FONT = {'A': '0E11111F111111', 'B': '1E11111E11111E', 'C': '0E11101010110E',
        'D': '1E11111111111E', 'E': '1F10101E10101F', 'F': '1F10101E101010', 'G': '0E11101711110F', 'I': '0E04040404040E',
        'K': '11121418141211', 'L': '1010101010101F', 'M': '111B1515111111', 'N': '11191513111111',
        'O': '0E11111111110E', 'P': '1E11111E101010', 'R': '1E11111E141211', 'S': '0F10100E01011E',
        'T': '1F040404040404', 'U': '1111111111110E', 'X': '11110A040A1111', 'Y': '11110A04040404',
        'Z': '1F01020408101F'}
R, C = 'r', 'c'  # shapes: filled rectangle, filled ellipse
# (name, w, h, colour or one per frame, shape, (cols, rows), label or one per frame)
MENU = [('menu_background', 1000, 600, 0x23313f), ('logo', 500, 150, 0x8e2c2c, R, (1, 1), 'ZOMBIE'),
        ('play', 200, 80, 0x2f9e44, R, (1, 1), 'PLAY'),
        ('menu_sound', 160, 80, [0x2f9e44, 0x7a7a7a], R, (2, 1), ['ON', 'OFF'])]
MENU2 = [('level_box', 100, 100, 0x3b6ea5), ('levelselect', 1000, 600, 0x2b3a2b),
         ('hud_back', 100, 80, 0xb85c1e, R, (1, 1), 'BACK'), ('lock', 40, 50, 0x555555),
         ('star_dark', 24, 24, 0x444444, C), ('star_glow', 24, 24, 0xffd43b, C), ('world_box', 200, 200, 0x6a4c93)]
GAME_BG = [('back', 1000, 600, 0x5d7b8c)]
ENEMY = [('platform', 200, 20, 0x7b5a3a), ('platform2', 150, 20, 0x7b5a3a), ('platform3', 100, 20, 0x94703f),
         ('zombie1', 384, 64, 0x4caf50, R, (8, 1)), ('zombie2', 384, 64, 0x9b4dca, R, (8, 1)),
         ('zombie3', 384, 64, 0xe8590c, R, (8, 1)), ('goodguy', 384, 64, 0x1c7ed6, R, (8, 1)),
         ('mhead', 20, 20, 0x4caf50, C), ('mbody', 24, 32, 0x3d8b40), ('marm', 8, 24, 0x4caf50), ('mleg', 10, 28, 0x2f6b31),
         ('shieldup', 30, 40, 0xadb5bd), ('shielddown', 30, 40, 0x868e96)]
ENEMY += [('a%d' % i, 14, 14, 0x4caf50 - i * 0x80800, C) for i in range(1, 7)]
ENEMY += [('s%d' % i, 16, 16, 0xadb5bd - i * 0x101010) for i in range(1, 4)]
ENEMY += [('b%d' % i, 14, 14, 0x8b5a2b + i * 0x80808) for i in range(1, 7)]
GAME_MENU = [('menuboard', 500, 350, 0x343a40), ('menu_exit', 80, 80, 0xc92a2a, R, (1, 1), 'EXIT'),
             ('menu_reset', 80, 80, 0x1971c2, R, (1, 1), 'RESET'), ('menu_next', 80, 80, 0x2f9e44, R, (1, 1), 'NEXT'),
             ('large_star_dark', 80, 80, 0x495057, C), ('large_star_glow', 80, 80, 0xfcc419, C),
             ('particle_star', 16, 16, 0xfff3bf, C), ('failed', 300, 80, 0xa61e4d, R, (1, 1), 'FAILED'),
             ('launch', 120, 60, [0xf03e3e, 0xfab005], C, (2, 1)),
             ('bullet1', 16, 32, 0xdee2e6), ('bullet2', 16, 32, 0xff922b), ('bullet3', 16, 32, 0xfa5252),
             ('bullet4', 16, 32, 0x7048e8)]
GUY = [('flybullet', 12, 6, 0xffe066), ('smoke', 6, 6, 0xced4da, C), ('player', 384, 64, 0xf59f00, R, (8, 1)),
       ('armplayer', 30, 10, 0xd9480f), ('gunshot', 40, 12, 0x212529), ('crosshairs', 32, 32, 0xff0000, C),
       ('shell', 6, 3, 0xe0a800), ('particle_blood', 8, 8, 0xa50000, C), ('particle_fire', 8, 8, 0xff7b00, C),
       ('particle_crash', 8, 8, 0xd0ebff, C), ('gunfire', 200, 80, 0xff8c00, C, (5, 2)), ('key', 24, 24, 0xffd700, C),
       ('goallock', 40, 80, 0x5c5f66), ('box1', 40, 40, 0x868e96), ('box2', 40, 40, 0x8b5a2b), ('box3', 40, 40, 0xe64980),
       ('box4', 40, 40, 0x37b24d), ('box5', 40, 40, 0x1098ad), ('box6', 40, 40, 0x5f3dc4), ('box7', 40, 40, 0xc5f6fa),
       ('circle1', 40, 40, 0x495057, C)]
ADS = [('game%d' % i, 100, 100, [0xe03131, 0x1971c2, 0x2f9e44, 0xf08c00, 0x9c36b5, 0x0c8599][i % 6])
       for i in range(1, 19)]
ADS += [('menuboard', 400, 400, 0x2b2f33), ('menuyes', 150, 60, 0x2f9e44, R, (1, 1), 'YES'),
        ('menuno', 150, 60, 0xc92a2a, R, (1, 1), 'NO'), ('menubk', 100, 60, 0x101010)]
# (folder, atlas side, padding, images); every group must pack into its atlas.
GROUPS = [('gfx/menu', 1024, 1, MENU), ('gfx/menu', 1024, 1, MENU2), ('gfx', 256, 0, [('splash', 256, 256, 0x8e2c2c, R, (1, 1), 'ZOMBIE')]),
          ('gfx', 1024, 0, GAME_BG), ('gfx', 1024, 1, ENEMY), ('gfx', 1024, 1, GAME_MENU), ('gfx', 1024, 1, GUY),
          ('gfx/ads', 1024, 1, ADS)]


def draw(w, h, colour, shape=R, grid=(1, 1), label=None):
    px = bytearray(w * h * 4)
    cols, rows = grid
    fw, fh = w // cols, h // rows
    for i in range(cols * rows):
        c = colour[i] if isinstance(colour, list) else colour
        k = 1 - 0.08 * (i % 4) if isinstance(colour, int) else 1
        rgb = bytes(int(((c >> s) & 255) * k) for s in (16, 8, 0))
        x0, y0 = i % cols * fw, i // cols * fh
        for y in range(fh):
            dx = fw / 2 if shape == R else fw / 2 * math.sqrt(max(0.0, 1 - ((y + 0.5 - fh / 2) / (fh / 2)) ** 2))
            a, b = x0 + round(fw / 2 - dx), x0 + round(fw / 2 + dx)
            px[((y0 + y) * w + a) * 4:((y0 + y) * w + b) * 4] = (rgb + b'\xff') * (b - a)
        text = label[i] if isinstance(label, list) else label
        if text:
            ink = b'\0\0\0\xff' if rgb[0] * 0.3 + rgb[1] * 0.59 + rgb[2] * 0.11 > 140 else b'\xff\xff\xff\xff'
            s = max(1, min(fw * 8 // 10 // (6 * len(text) - 1), fh * 6 // 10 // 7))
            tx, ty = x0 + (fw - (6 * len(text) - 1) * s) // 2, y0 + (fh - 7 * s) // 2
            for n, ch in enumerate(text):
                for r in range(7):
                    bits = int(FONT[ch][2 * r:2 * r + 2], 16)
                    for col in range(5):
                        if bits >> (4 - col) & 1:
                            for yy in range(ty + r * s, ty + r * s + s):
                                p = (yy * w + tx + (n * 6 + col) * s) * 4
                                px[p:p + 4 * s] = ink * s
    return px


def png(path, w, h, px):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    raw = b''.join(b'\0' + px[y * w * 4:(y + 1) * w * 4] for y in range(h))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def fits(side, pad, sizes):
    """Shelf packing, tallest first: True when every image (with padding) fits the square atlas."""
    x = y = shelf = 0
    for w, h in sorted(((w + 2 * pad, h + 2 * pad) for w, h in sizes), key=lambda s: -s[1]):
        if x + w > side:
            x, y, shelf = 0, y + shelf, 0
        x, shelf = x + w, max(shelf, h)
        if w > side or y + h > side:
            return False
    return True


for folder, side, pad, images in GROUPS:
    os.makedirs(os.path.join(OUT, folder), exist_ok=True)
    area = sum((e[1] + 2 * pad) * (e[2] + 2 * pad) for e in images)
    assert fits(side, pad, [e[1:3] for e in images]), folder
    print('%-9s %-16s %4d atlas: %2d images, %3d%% of its area, packs' % (folder, images[0][0] + '...', side, len(images), 100 * area // side ** 2))
    for name, w, h, *rest in images:
        png(os.path.join(OUT, folder, name + '.png'), w, h, draw(w, h, *rest))
os.makedirs(os.path.join(OUT, 'font'), exist_ok=True)
shutil.copy('/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf', os.path.join(OUT, 'font', 'font.ttf'))
os.makedirs(os.path.join(OUT, 'sfx'), exist_ok=True)
SOUNDS = ['bang', 'crashbox', 'crashshield', 'gunshot', 'goodguydie', 'bounce'] + ['zombiedie%d' % i for i in range(5)]
for n, name in enumerate(SOUNDS):
    with wave.open(os.path.join(OUT, 'sfx', name + '.wav'), 'wb') as f:
        f.setnchannels(1), f.setsampwidth(1), f.setframerate(8000)
        f.writeframes(bytes(128 + (40 if (t * (200 + 60 * n) // 4000) % 2 else -40) for t in range(400)))
