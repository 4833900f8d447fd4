// Runs the map page (src/main/assets/map.html) in jsdom, playing the app's part. jsdom lays out
// nothing, so the map box is 0 x 0 and its centre sits at 0px, 0px.
const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const path = require('node:path');
const { JSDOM } = require('jsdom');

const html = fs.readFileSync(path.join(__dirname, '../../main/assets/map.html'), 'utf8');

function loadPage() {
  return new Promise((resolve) => {
    const dom = new JSDOM(html, {
      runScripts: 'dangerously',
      beforeParse(window) {
        window.JSInterface = { initializeFinish: () => resolve(dom.window) };
      },
    });
  });
}

test('the map page reports it is loaded, switches its look and draws pins', async () => {
  const page = await loadPage();
  const map = page.document.getElementById('map');
  page.setupMapSatellite();
  assert.strictEqual(map.className, 'satellite');
  page.setupMapRoad();
  assert.strictEqual(map.className, 'road');

  page.centerAt(25.0, 121.5);
  page.drewGpsPin(25.0, 121.5, 'file:///android_asset/map_icons/g.png');
  page.drewWifiPin(25.001, 121.5, 150, 'file:///android_asset/map_icons/b.png');
  const pins = map.querySelectorAll('img.pin');
  assert.deepStrictEqual([...pins].map((pin) => pin.src),
    ['file:///android_asset/map_icons/g.png', 'file:///android_asset/map_icons/b.png']);
  assert.strictEqual(pins[0].style.left, '0px');
  assert.strictEqual(pins[0].style.top, '0px');
  assert.ok(Math.abs(parseFloat(pins[1].style.top) + 11.054) < 0.01, pins[1].style.top);
  const circle = map.querySelector('.circle');
  assert.strictEqual(circle.style.width, '30px');
  assert.strictEqual(circle.style.top, pins[1].style.top);

  page.resetMap();
  assert.strictEqual(map.children.length, 0);
});
