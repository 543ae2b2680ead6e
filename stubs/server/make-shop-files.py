#!/usr/bin/env python3
"""Stand-in server (see StandInServer.java): writes the files that the shop services' data points to,
under stubs/server/data/files/: plain one-colour images (as ../shared/tools/placeholder makes them),
theme packages (.apt: a zip of panda_theme.xml and its images, as ThemeManager installs them), scene
packages (the same with a scene.xml, as SceneManager installs them) and small APKs (a manifest only,
packed by Debian's aapt). Nothing is fetched. An existing file is left alone.

usage (at the project root):  python3 stubs/server/make-shop-files.py
"""
import colorsys, hashlib, json, os, struct, subprocess, sys, tempfile, zipfile, zlib

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
FILES = os.path.join(DATA, 'files')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def png(w, h, rgb):
    row = b'\x00' + bytes(rgb) * w
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(row * h, 9)) + chunk(b'IEND', b'')


def rgb(hex_colour, shade=1.0):
    c = [int(hex_colour[k:k + 2], 16) for k in (0, 2, 4)]
    return [max(0, min(255, int(v * shade))) for v in c]


def name_colour(name):
    d = hashlib.md5(name.encode()).digest()
    r, g, b = colorsys.hsv_to_rgb(d[0] / 255.0, 0.35 + d[1] / 255.0 * 0.3, 0.8 + d[2] / 255.0 * 0.15)
    return [int(r * 255), int(g * 255), int(b * 255)]


def write(path, make):
    path = os.path.join(FILES, path)
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    data = make()
    with open(path, 'wb') as out:
        out.write(data)
    print('wrote ' + os.path.relpath(path))


def image(path, w, h, colour):
    write(path, lambda: png(w, h, colour))


def previews(folder, key, count, colour):
    for i in range(1, count + 1):
        image('%s/%s-%d.png' % (folder, key, i), 240, 400, rgb(colour, 1.15 - 0.15 * i))


def package(entries):
    """A zip of the (name, bytes) entries, with fixed times so that the same entries give the same file."""
    def make():
        path = tempfile.mktemp()
        with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
            for name, data in entries:
                z.writestr(zipfile.ZipInfo(name, (2026, 1, 1, 0, 0, 0)), data)
        with open(path, 'rb') as f:
            data = f.read()
        os.remove(path)
        return data
    return make


def theme_xml(name, en, colour, extra=''):
    # The theme id (id_flag) is its name: the installer hands the name back as the id it applies.
    return ('<?xml version="1.0" encoding="utf-8"?>\n<theme-config name="%s" en_name="%s" id_flag="%s" version="1"%s>'
            '<workspace><textcolor>#FF%s</textcolor></workspace></theme-config>\n'
            % (name, en, name, extra, colour)).encode('utf-8')


def theme_images(colour):
    return [('res/drawable/wallpaper.b', png(240, 400, rgb(colour))),
            ('res/drawable/thumbnail.b', png(96, 160, rgb(colour)))]


def apk(package_name, label, code, version):
    def make():
        with tempfile.TemporaryDirectory() as tmp:
            manifest = os.path.join(tmp, 'AndroidManifest.xml')
            with open(manifest, 'w', encoding='utf-8') as f:
                f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"'
                        ' android:versionCode="%s" android:versionName="%s"><application android:label="%s">'
                        '<activity android:name=".Main"><intent-filter><action android:name="android.intent.action.MAIN"/>'
                        '<category android:name="android.intent.category.LAUNCHER"/></intent-filter></activity>'
                        '</application></manifest>\n' % (package_name, code, version, label))
            out = os.path.join(tmp, 'out.apk')
            subprocess.run(['aapt', 'package', '-f', '-M', manifest, '-I', FRAMEWORK, '-F', out], check=True)
            with open(out, 'rb') as f:
                return f.read()
    return make


def load(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return json.load(f)


def main():
    shop = load('themeshop/themes.json')
    image('themeshop/cover.png', 240, 400, name_colour('cover'))
    image('themeshop/newicon.png', 48, 48, name_colour('newicon'))
    image('themeshop/author.png', 48, 48, name_colour('author'))
    for c in shop['categories']:
        image('themeshop/cat-%s.png' % c['id'], 96, 96, name_colour('category' + c['id']))
    for t in shop['themes']:
        image('themeshop/%s.png' % t['id'], 160, 240, rgb(t['color']))
        image('themeshop/%s-l.png' % t['id'], 240, 400, rgb(t['color']))
        previews('themeshop', t['id'], 3, t['color'])
        if t['price'] == 0:
            write('themeshop/%s.apt' % t['id'],
                  package([('panda_theme.xml', theme_xml(t['name'], t['en'], t['color']))] + theme_images(t['color'])))

    for a in load('appstore/apps.json')['apps']:
        image('appstore/%s.png' % a['package'], 72, 72, rgb(a['color']))
        previews('appstore', a['package'], a['previews'], a['color'])
        write('appstore/%s.apk' % a['package'], apk(a['package'], a['name'], a['code'], a['version']))

    for s in load('sceneshop/scenes.json')['scenes']:
        image('sceneshop/%s.png' % s['identifier'], 160, 240, rgb(s['color']))
        previews('sceneshop', s['identifier'], s['previews'], s['color'])
        scene = ('<?xml version="1.0" encoding="utf-8"?>\n<scene resolution_width="480" resolution_height="800">'
                 '<sceneId>%s</sceneId><sceneName>%s</sceneName><sceneName_en>%s</sceneName_en>'
                 '<screen_count>3</screen_count><defaut_screen>1</defaut_screen>'
                 '<celllayout_config width="480" height="640" x="0" y="40"/>'
                 '<bottom_dockbar_config width="480" height="100" x="0" y="700"/>'
                 '<anything uri="folder_recent_installed" screen="1" x="0" y="0" spanX="1" spanY="1"/></scene>\n'
                 % (s['identifier'], s['name'], s['en'])).encode('utf-8')
        write('sceneshop/%s.apt' % s['identifier'],
              package([('panda_theme.xml', theme_xml(s['name'], s['en'], s['color'], ' scene_id="%s"' % s['identifier'])),
                       ('scene.xml', scene)] + theme_images(s['color'])))

    for w in load('widgetshop/widgets.json')['widgets']:
        image('widgetshop/%s.png' % w['identifier'], 96, 96, rgb(w['color']))
        image('widgetshop/%s-p.png' % w['identifier'], 240, 160, rgb(w['color'], 0.9))
        write('widgetshop/%s.apk' % w['identifier'], apk(w['identifier'], w['name'], w['versionCode'], w['version']))

    for p in load('myshop/patterns.json')['patterns']:
        image('myshop/%s.png' % p['packName'], 96, 96, rgb(p['color']))
        previews('myshop', p['packName'], p['previews'], p['color'])
        write('myshop/%s.apk' % p['packName'], apk(p['packName'], p['name'], 1, '1.0'))


if __name__ == '__main__':
    main()
