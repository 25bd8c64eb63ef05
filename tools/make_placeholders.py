#!/usr/bin/env python3
"""Writes the placeholder art (solid-shape PNGs) and tones (short sine WAVs) under src/main/res.

Names come from res/values/arrays.xml and environment colours from res/values/colors.xml,
so every name the arrays list gets a file. Standard library only.
"""
import colorsys, math, os, struct, wave, zlib
import xml.etree.ElementTree as ET

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "res")
DRAW = os.path.join(RES, "drawable-nodpi")


def png(path, w, h, inside, rgb, ss=3):
    """One solid shape: inside(x, y) with x, y in 0..1; 3x3 supersampled edge alpha."""
    rows = []
    for y in range(h):
        row = bytearray(b"\0")
        for x in range(w):
            n = sum(inside((x + (i + .5) / ss) / w, (y + (j + .5) / ss) / h)
                    for i in range(ss) for j in range(ss))
            row += bytes(rgb) + bytes([255 * n // (ss * ss)]) if n else b"\0\0\0\0"
        rows.append(bytes(row))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b""))


def poly(*pts):
    def inside(x, y):
        c = False
        for (x1, y1), (x2, y2) in zip(pts, pts[1:] + pts[:1]):
            if (y1 > y) != (y2 > y) and x < x1 + (y - y1) * (x2 - x1) / (y2 - y1):
                c = not c
        return c
    return inside


circle = lambda x, y: (x - .5) ** 2 + (y - .5) ** 2 <= .42 ** 2
block = lambda x, y: True


def rsquare(x, y, m=.1, r=.2):
    dx, dy = max(m + r - x, 0, x - (1 - m - r)), max(m + r - y, 0, y - (1 - m - r))
    return m <= x <= 1 - m and m <= y <= 1 - m and dx * dx + dy * dy <= r * r


diamond = poly((.5, .06), (.94, .5), (.5, .94), (.06, .5))
star = poly(*[(.5 + (.46 if k % 2 == 0 else .19) * math.sin(k * math.pi / 5),
               .53 - (.46 if k % 2 == 0 else .19) * math.cos(k * math.pi / 5)) for k in range(10)])
heart_tri = poly((.1, .42), (.9, .42), (.5, .9))
heart = lambda x, y: (min((x - .3) ** 2, (x - .7) ** 2) + (y - .35) ** 2 <= .21 ** 2) or heart_tri(x, y)
hexrgb = lambda s: tuple(int(s.lstrip("#")[-6:][i:i + 2], 16) for i in (0, 2, 4))
mix = lambda a, b, t: tuple(round(p * (1 - t) + q * t) for p, q in zip(a, b))

ICONS = {  # name: (shape, colour); all 48x48
    "apps": (rsquare, "#1E88E5"), "contact": (circle, "#00897B"), "delete": (rsquare, "#E53935"),
    "donate": (circle, "#FFB300"), "edit": (diamond, "#1E88E5"), "exit": (circle, "#E53935"),
    "favorite": (heart, "#EC407A"), "info": (circle, "#4FC3F7"), "premium": (diamond, "#FFD54F"),
    "settings": (circle, "#B0BEC5"), "share": (poly((.1, .9), (.5, .1), (.9, .9)), "#26A69A"),
    "star": (star, "#FFC107"), "play": (rsquare, "#43A047"), "pause": (rsquare, "#FB8C00"),
    "timer": (circle, "#7E57C2"), "trash": (rsquare, "#616161"),
    "down_arrow": (poly((.15, .3), (.85, .3), (.5, .75)), "#757575"),
    "up_arrow": (poly((.15, .7), (.85, .7), (.5, .25)), "#757575"),
}


def main():
    os.makedirs(DRAW, exist_ok=True)
    os.makedirs(os.path.join(RES, "raw"), exist_ok=True)
    os.makedirs(os.path.join(RES, "mipmap-nodpi"), exist_ok=True)
    for name, (shape, col) in ICONS.items():
        png(os.path.join(DRAW, name + ".png"), 48, 48, shape, hexrgb(col))
    png(os.path.join(DRAW, "mood_logo.png"), 192, 192, circle, hexrgb("#80CBC4"))
    png(os.path.join(DRAW, "tab_large.png"), 360, 120, block, hexrgb("#E0E0E0"))
    png(os.path.join(DRAW, "tab_small.png"), 120, 40, block, hexrgb("#E0E0E0"))
    png(os.path.join(RES, "mipmap-nodpi", "ic_launcher.png"), 96, 96, rsquare, hexrgb("#5C6BC0"))

    colors = {c.get("name"): hexrgb(c.text) for c in ET.parse(os.path.join(RES, "values", "colors.xml")).getroot()}
    arrays = {a.get("name"): [i.text.strip() for i in a]
              for a in ET.parse(os.path.join(RES, "values", "arrays.xml")).getroot()}
    grey, white = (160, 160, 160), (255, 255, 255)
    sound = 0
    for e in range(1, 10):
        env = colors[arrays["actionbar_colors"][e - 1]]
        png(os.path.join(DRAW, arrays["tab_images"][e - 1] + ".png"), 360, 120, block, env)
        png(os.path.join(DRAW, arrays["tab_images_blurred"][e - 1] + ".png"), 360, 120, block, mix(env, white, .55))
        hue = colorsys.rgb_to_hsv(*[c / 255 for c in env])[0]
        for i, (off, on, raw) in enumerate(zip(arrays["gridimages%d" % e], arrays["gridimagesover%d" % e],
                                               arrays["voicefiles%d" % e])):
            shape = (circle, rsquare, diamond)[i % 3]  # tiles of one environment differ in shape
            bright = tuple(round(c * 255) for c in colorsys.hsv_to_rgb((hue + (i - 1) * .05) % 1, .85, 1))
            png(os.path.join(DRAW, off + ".png"), 96, 96, shape, mix(env, grey, .7))
            png(os.path.join(DRAW, on + ".png"), 96, 96, shape, bright)
            # 0.3 s, 8 kHz, 8-bit mono; a whole number of cycles so the tone loops without a click
            cycles = round(220 * 2 ** (sound / 9) * .3)
            with wave.open(os.path.join(RES, "raw", raw + ".wav"), "wb") as w:
                w.setnchannels(1), w.setsampwidth(1), w.setframerate(8000)
                w.writeframes(bytes(128 + round(90 * math.sin(2 * math.pi * cycles * n / 2400)) for n in range(2400)))
            sound += 1


if __name__ == "__main__":
    main()
