// Stand-in for the native makeup engine's pixel work: paints one effect type on the region of the
// face points it belongs to (see FaceDetector for the points), in proportion to its strength.
// Colours blend into the region; thin face, chin, enlarged eyes and chest move pixels.
package com.brarara.makeupsdk;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MakeupEngine {
	private int[] px;
	private int[] pos;
	private int w;
	private int h;

	private MakeupEngine(int[] px, int w, int h, int[] pos) {
		this.px = px;
		this.w = w;
		this.h = h;
		this.pos = pos;
	}

	/**
	 * Paints effect type with its values (strength last, first for foundation type 0; colours
	 * r, g, b first; spot and chest records are x, y, size or strength) on the mutable bitmap.
	 */
	public static void apply(Bitmap bitmap, int[] positions, int type, int[] values) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		new MakeupEngine(px, w, h, positions).paint(type, values);
		bitmap.setPixels(px, 0, w, 0, 0, w, h);
	}

	private int x(int point) {
		return pos[point * 2];
	}

	private int y(int point) {
		return pos[point * 2 + 1];
	}

	private void paint(int type, int[] v) {
		float s = Math.max(0, Math.min(100, type == 0 ? v[0] : v[v.length - 1])) / 100f;
		int faceX = (x(0) + x(2)) / 2, faceY = (y(1) + y(3)) / 2;
		int faceRx = Math.abs(x(2) - x(0)) / 2, faceRy = Math.abs(y(3) - y(1)) / 2;
		int eyeRx = Math.max(2, Math.abs(x(6) - x(4)) / 2), eyeRy = Math.max(2, eyeRx / 2);
		int mouthRx = Math.max(2, Math.abs(x(14) - x(12)) / 2), mouthRy = Math.max(2, mouthRx * 2 / 5);
		int[] eyes = { 5, 8 };
		switch (type) {
		case 0: // foundation
			blend(faceX, faceY, faceRx, faceRy, rgb(v, 1), s);
			break;
		case 1: // skin whitening
			blend(faceX, faceY, faceRx, faceRy, Color.WHITE, s * 0.35f);
			break;
		case 2: // black eye: lighter under the eyes
			for (int e : eyes) {
				blend(x(e), y(e) + eyeRy * 2, eyeRx, eyeRy, Color.WHITE, s * 0.5f);
			}
			break;
		case 3: // lenses
			for (int e : eyes) {
				blend(x(e), y(e), eyeRy, eyeRy, rgb(v, 0), s * 0.8f);
			}
			break;
		case 4: // nose: shade beside the ridge, light on it
			int noseY = (y(10) + y(11)) / 2, noseRy = Math.max(2, Math.abs(y(11) - y(10)) / 2);
			blend(x(11) - eyeRx / 2, noseY, Math.max(2, eyeRx / 5), noseRy, Color.rgb(120, 80, 60), s * 0.5f);
			blend(x(11) + eyeRx / 2, noseY, Math.max(2, eyeRx / 5), noseRy, Color.rgb(120, 80, 60), s * 0.5f);
			blend(x(11), noseY, Math.max(2, eyeRx / 6), noseRy, Color.WHITE, s * 0.4f);
			break;
		case 5: // bright eyes
			for (int e : eyes) {
				blend(x(e), y(e), eyeRx * 6 / 5, eyeRy * 6 / 5, Color.WHITE, s * 0.5f);
			}
			break;
		case 6: // eyebrow
			for (int e : eyes) {
				blend(x(e), y(e) - eyeRy * 5 / 2, eyeRx * 6 / 5, Math.max(2, eyeRy / 3), rgb(v, 0), s);
			}
			break;
		case 7: // eye shadow
			for (int e : eyes) {
				blend(x(e), y(e) - eyeRy * 6 / 5, eyeRx * 6 / 5, eyeRy, rgb(v, 0), s * 0.6f);
			}
			break;
		case 8: // liner
			for (int e : eyes) {
				blend(x(e), y(e) - eyeRy, eyeRx * 21 / 20, Math.max(2, eyeRy / 4), rgb(v, 0), s);
			}
			break;
		case 10: // lashes
			for (int e : eyes) {
				blend(x(e), y(e) - eyeRy * 6 / 5, eyeRx * 23 / 20, Math.max(2, eyeRy / 3), rgb(v, 0), s * 0.9f);
			}
			break;
		case 12: // blusher
			int cheekY = (y(5) + y(13)) / 2;
			blend(x(4), cheekY, eyeRx, eyeRx, rgb(v, 0), s * 0.5f);
			blend(x(9), cheekY, eyeRx, eyeRx, rgb(v, 0), s * 0.5f);
			break;
		case 13: // lips
			blend(x(13), y(13), mouthRx * 21 / 20, mouthRy * 6 / 5, rgb(v, 0), s * 0.8f);
			break;
		case 14: // spot: the round spot takes the colour around it
			smooth(v[0], v[1], Math.max(1, v[2]));
			break;
		case 15: // enlarged eyes
			for (int e : eyes) {
				bulge(x(e), y(e), eyeRx * 2, s * 0.4f);
			}
			break;
		case 16: // chin: the part under the mouth gets shorter
			squeeze(x(13), y(13), faceRx, y(3) + faceRy / 3, s * 0.3f, false);
			break;
		case 17: // teeth
			blend(x(13), y(13), mouthRx, mouthRy, Color.WHITE, s * 0.6f);
			break;
		case 18: // thin face: the lower face gets narrower
			squeeze(faceX, y(5), faceRx * 3 / 2, y(3) + faceRy / 5, s * 0.25f, true);
			break;
		case 20: // chest
			bulge(v[0], v[1], Math.min(w, h) / 6, Math.min(100, v[2]) / 100f * 0.6f);
			break;
		default:
			break;
		}
	}

	private static int rgb(int[] v, int from) {
		return v.length > from + 2 ? Color.rgb(v[from], v[from + 1], v[from + 2]) : Color.GRAY;
	}

	/** Blends colour into the ellipse, alpha at most, fading out at its edge. */
	private void blend(int cx, int cy, int rx, int ry, int color, float alpha) {
		if (alpha <= 0 || rx <= 0 || ry <= 0) {
			return;
		}
		for (int y = Math.max(0, cy - ry); y <= Math.min(h - 1, cy + ry); y++) {
			for (int x = Math.max(0, cx - rx); x <= Math.min(w - 1, cx + rx); x++) {
				float dx = (x - cx) / (float) rx, dy = (y - cy) / (float) ry;
				float d = dx * dx + dy * dy;
				if (d < 1) {
					float a = alpha * Math.min(1, (1 - d) * 4);
					px[y * w + x] = mix(px[y * w + x], color, a);
				}
			}
		}
	}

	private static int mix(int c, int to, float a) {
		return Color.rgb(Math.round(Color.red(c) + (Color.red(to) - Color.red(c)) * a),
				Math.round(Color.green(c) + (Color.green(to) - Color.green(c)) * a),
				Math.round(Color.blue(c) + (Color.blue(to) - Color.blue(c)) * a));
	}

	private int at(float x, float y) {
		int ix = Math.max(0, Math.min(w - 1, Math.round(x)));
		int iy = Math.max(0, Math.min(h - 1, Math.round(y)));
		return px[iy * w + ix];
	}

	/** Magnifies the circle by up to amount at its centre. */
	private void bulge(int cx, int cy, int radius, float amount) {
		if (amount <= 0 || radius <= 0) {
			return;
		}
		int[] src = px.clone();
		int[] out = px;
		px = src;
		for (int y = Math.max(0, cy - radius); y <= Math.min(h - 1, cy + radius); y++) {
			for (int x = Math.max(0, cx - radius); x <= Math.min(w - 1, cx + radius); x++) {
				float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / (float) (radius * radius);
				if (d < 1) {
					float f = 1 - amount * (1 - d);
					out[y * w + x] = at(cx + (x - cx) * f, cy + (y - cy) * f);
				}
			}
		}
		px = out;
	}

	/**
	 * Pulls the band from fromY to toY, within halfWidth of cx, towards cx (narrower) or towards
	 * fromY (shorter), most at its middle line and at toY.
	 */
	private void squeeze(int cx, int fromY, int halfWidth, int toY, float amount, boolean narrower) {
		if (amount <= 0 || halfWidth <= 0 || toY <= fromY) {
			return;
		}
		int[] src = px.clone();
		int[] out = px;
		px = src;
		for (int y = Math.max(0, fromY); y <= Math.min(h - 1, toY); y++) {
			float down = (y - fromY) / (float) (toY - fromY);
			for (int x = Math.max(0, cx - halfWidth); x <= Math.min(w - 1, cx + halfWidth); x++) {
				float side = (x - cx) / (float) halfWidth;
				float k = amount * (1 - side * side);
				out[y * w + x] = narrower ? at(cx + (x - cx) * (1 + k * down), y) : at(x, fromY + (y - fromY) * (1 + k));
			}
		}
		px = out;
	}

	/** Fills the circle with the mean colour of the ring around it. */
	private void smooth(int cx, int cy, int r) {
		long red = 0, green = 0, blue = 0, n = 0;
		for (int a = 0; a < 32; a++) {
			double t = a * Math.PI / 16;
			int c = at((float) (cx + Math.cos(t) * r * 1.4), (float) (cy + Math.sin(t) * r * 1.4));
			red += Color.red(c);
			green += Color.green(c);
			blue += Color.blue(c);
			n++;
		}
		blend(cx, cy, r, r, Color.rgb((int) (red / n), (int) (green / n), (int) (blue / n)), 1);
	}
}
