/*
 * Shows an original photo beside its edited result and routes the user onward: share, rating,
 * further editing, or a product page. onCreate reads the intent extras, decodes both images and
 * sizes the views, then picks visible buttons by the WHERE_FROM extra. For the product page, the
 * adjust-config int array is split into per-part slices. Each slice is matched against the JSON in
 * config.txt, and the matching keys are joined into one quoted, comma-separated string.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarara.boyaacamera.R;
import com.brarara.library.app.BaseActivity;
import com.brarara.makeup.camerabox.share.ShareActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.helper.BitmapUtils;
import com.brarara.makeup.gallery3d.makeup.tryroom.MakeupProductActivity;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareComparedActivity extends BaseActivity implements
		OnClickListener {

	private ImageView originalImage;
	private ImageView resultImage;

	private View cancelButton;
	private View confirmButton;
	private View makeupButton;
	private View beautifyButton;
	private View modelingButton;
	private View saveButton;
	private View goGoodsButton;

	private Bitmap originalBitmap;
	private Bitmap resultBitmap;
	private String originalUri;
	private String resultUri;

	/**
	 * Caller code from the WHERE_FROM extra: 0 shows makeup and beautify plus a one-time hint, 1
	 * shows beautify, modeling and possibly go-goods, and any other value hides all four.
	 */
	private int whereFrom;

	// 试妆控制，各个部位的分区
	private int foundationCount = 4;
	private int shadowCount = 13;
	private int lineCount = 13;
	private int lashCount = 13;
	private int blusherCount = 11;
	private int lipCount = 4;
	/**
	 * Adjust values from the intent; may be null. tranAdjustParams reads indexes 0 to 19, and
	 * go-goods only shows when the array is longer than 21.
	 */
	private int adjustConfig[];

	/**
	 * @param type
	 *            部位
	 * @param adjust
	 *            参数
	 * @param configs
	 *            参数集
	 * @return 参数KEY
	 */
	private String findMatchingKey(String type, int[] adjust, String configs) {
		// Keeps the last key read even when it does not match; the method still returns null
		// unless a match returns early.
		String key = null;
		try {
			JSONObject json = new JSONObject(configs);
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				key = it.next();
				// Substring test, so any key containing the part name is a candidate, wherever the
				// name appears in it.
				if (key.contains(type)) {
					boolean matching = true;
					JSONArray array = json.getJSONArray(key);
					for (int i = 0; i < array.length(); i++) {
						// One entry is left out of the comparison: index 0 for Foundation, the
						// last index for the other parts. For Lip with a 4-entry array, indexes 0
						// to 2 are compared and 3 is skipped.
						if ((type.contains("Foundation") && i == 0)
								|| ((type.contains("Shadow")
										|| type.contains("Line")
										|| type.contains("Lash")
										|| type.contains("Blusher") || type
											.contains("Lip")) && i == array
										.length() - 1))
							continue;
						// If the JSON array is longer than the slice, this indexing throws; the
						// catch below logs it and the method returns null.
						if (adjust[i] != array.getInt(i)) {
							matching = false;
							break;
						}
					}
					// Returns the first matching key in the JSONObject's iteration order; other
					// matches for the same part are never seen.
					if (matching) {
						return key;
					}
				}
			}
		} catch (Throwable e) {
			Log.e(tag, "", e);
		}
		return null;

	}

	/**
	 * 打开购买界面
	 */
	private void openProduct(String key) {
		Intent intent = new Intent(this, MakeupProductActivity.class);
		intent.putExtra("keys", key);
		startActivity(intent);
	}

	private void setClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	/** 拷贝索引内容 */
	private int[] tranCopy(int start, int size, int[] from) {
		// Copies size entries starting at start; the source must hold at least start + size
		// entries.
		int[] to = new int[size];
		for (int i = 0; i < size; i++) {
			to[i] = from[start + i];
		}
		return to;
	}

	/** 找出所有与试妆一致的KEY */
	private String[] tranAdjustParams(int[] adjust) {
		// Reads the config text once and reuses it for every part below.
		String configPath = getConfigPath();
		List<String> keys = new ArrayList<String>();
		// Only indexes 0, 7, 8, 10, 12 and 13 map to a part, and a part is looked up only when its
		// entry is nonzero. The slice's start comes from ColorCodec.getOffset and its length from
		// the part's count field.
		for (int i = 0; i < 20; i++) {
			if (adjust[i] != 0) {
				String key = null;
				switch (i) {
				case 0:
					key = findMatchingKey("Foundation",
							tranCopy(ColorCodec.getOffset(i, adjust), foundationCount, adjust), configPath);
					break;
				case 7:
					key = findMatchingKey("Shadow",
							tranCopy(ColorCodec.getOffset(i, adjust), shadowCount, adjust), configPath);
					break;
				case 8:
					key = findMatchingKey("Line",
							tranCopy(ColorCodec.getOffset(i, adjust), lineCount, adjust), configPath);
					break;
				case 10:
					key = findMatchingKey("Lash",
							tranCopy(ColorCodec.getOffset(i, adjust), lashCount, adjust), configPath);
					break;
				case 12:
					key = findMatchingKey("Blusher",
							tranCopy(ColorCodec.getOffset(i, adjust), blusherCount, adjust), configPath);
					break;
				case 13:
					key = findMatchingKey("Lip",
							tranCopy(ColorCodec.getOffset(i, adjust), lipCount, adjust), configPath);
					break;

				default:
					key = null;
					break;
				}
				if (key != null) {
					keys.add(key);
				}

			}
		}
		// At most one key per part, in index order; empty when nothing matched.
		return keys.toArray(new String[keys.size()]);
	}

	/** 计算所有与试妆一致的KEY转换成所需要的格式 */
	private String tranAdjustConfig(int[] adjust) {
		// Wraps each key in single quotes and joins them with commas: keys A and B give 'A','B',
		// and no keys give an empty string.
		String[] array = tranAdjustParams(adjust);
		StringBuffer buffer = new StringBuffer();
		for (String config : array) {
			buffer.append("'");
			buffer.append(config);
			buffer.append("'");
			buffer.append(",");
		}
		String value = new String(buffer.toString());
		// drop the trailing comma, if any key was found
		if (value.length() > 0) {
			value = value.substring(0, value.length() - 1);
		}
		Log.e("tranAdjustConfig", value);
		return value;
	}

	private void bindViews() {
		cancelButton = findViewById(R.id.next_cancel_btn);
		confirmButton = findViewById(R.id.next_confirm_btn);
		makeupButton = findViewById(R.id.next_makeup);
		beautifyButton = findViewById(R.id.next_beautify);
		modelingButton = findViewById(R.id.next_modeling);
		saveButton = findViewById(R.id.next_save);
		goGoodsButton = findViewById(R.id.go_goods);
		originalImage = (ImageView) findViewById(R.id.next_original);
		resultImage = (ImageView) findViewById(R.id.next_result);

		// Either URI extra may be null; initImages then fails to parse it and only logs the error.
		originalUri = getIntent().getStringExtra("ORIGINAL_URI");
		resultUri = getIntent().getStringExtra("RESULT_URI");
		whereFrom = getIntent().getIntExtra("WHERE_FROM", 0);
		adjustConfig = getIntent().getIntArrayExtra("adjustConfig");
		setClickListeners(cancelButton, confirmButton, makeupButton,
				beautifyButton, modelingButton, saveButton, goGoodsButton);
	}

	/**
	 * With no URI the content type falls back to plain text. The chooser title and EXTRA_TITLE
	 * both use the share_title string, looked up by name at run time.
	 */
	private void shareImage(String fileUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (fileUri == null || fileUri.equals(""))
			intent.setType("text/plain");
		else
			intent.setType("image/jpg");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_STREAM, fileUri == null ? null : Uri.parse(fileUri));
		intent.putExtra(Intent.EXTRA_TITLE, getString(ResourceHelper
				.getIdentifier(this, "share_title", "string")));
		intent.putExtra(Intent.EXTRA_TEXT,
				"http://shop.example/pc/productlist.aspx?productid=2");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(ResourceHelper
				.getIdentifier(this, "share_content", "string")));
		startActivity(Intent.createChooser(intent,
				getString(ResourceHelper.getIdentifier(this, "share_title",
						"string"))));
	}

	/**
	 * Decode failures are logged and leave the bitmaps null. The method then returns without
	 * resizing, and the views later get null bitmaps.
	 */
	private void initImages() {
		try {
			originalBitmap = BitmapUtils.decodeBitmap(Uri.parse(originalUri),
					this);
			resultBitmap = BitmapUtils.decodeBitmap(Uri.parse(resultUri), this);
		} catch (Throwable t) {
			Log.e("ShareComparedActivity", "initImageHW", t);
		}
		if (originalBitmap == null) {
			return;
		}

		// Aspect ratio width/height. For an 800x600 image on a 1080-pixel-wide screen: width 540,
		// scale 1.333, height 405.
		float scale = originalBitmap.getWidth()
				/ (float) originalBitmap.getHeight();

		int width = getResources().getDisplayMetrics().widthPixels / 2;
		int height = (int) (width / scale);

		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) originalImage
				.getLayoutParams();
		layout.width = width;
		layout.height = height;
		// Both image views receive the same LayoutParams object, so they always share one size.
		originalImage.setLayoutParams(layout);
		resultImage.setLayoutParams(layout);
	}

	private String getConfigPath() {
		// Returns the file's text, not a path; findMatchingKey parses it as JSON.
		return FileUtils.readText(MakeUpActivity.makeupDir + File.separator + "config.txt");
	}

	private void openMakeUp() {
		Intent intent = new Intent(this, MakeUpActivity.class);
		intent.putExtra("makeup_module", 2);
		intent.setData(Uri.parse(resultUri));
		startActivity(intent);
	}

	private void openBeautify() {

	}

	private void openDecorate() {
		Intent intent = new Intent();
		intent.setClassName(getPackageName(),
				"com.brarara.sdk.decorate.DecorateActivity");
		intent.setData(Uri.parse(resultUri));
		startActivity(intent);
	}

	private void openShare() {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("state", 0);
		intent.putExtra("picpath", resultUri);
		startActivity(intent);
	}

	public void updateVisibility() {
		if (whereFrom == 0) {
			beautifyButton.setVisibility(View.VISIBLE);
			makeupButton.setVisibility(View.VISIBLE);
			modelingButton.setVisibility(View.GONE);
			goGoodsButton.setVisibility(View.GONE);
			// 显示引导
			showHintOnce();
		} else if (whereFrom == 1) {
			beautifyButton.setVisibility(View.VISIBLE);
			makeupButton.setVisibility(View.GONE);
			modelingButton.setVisibility(View.VISIBLE);
			if (adjustConfig != null && adjustConfig.length > 21) {
				goGoodsButton.setVisibility(View.VISIBLE);
			} else {
				goGoodsButton.setVisibility(View.GONE);
			}
		} else {
			beautifyButton.setVisibility(View.GONE);
			makeupButton.setVisibility(View.GONE);
			modelingButton.setVisibility(View.GONE);
			goGoodsButton.setVisibility(View.GONE);
		}

		originalImage.setImageBitmap(originalBitmap);
		resultImage.setImageBitmap(resultBitmap);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == confirmButton) {
			// The confirm button opens the rating flow rather than closing this screen.
			ResourceHelper.openRating(this);
		} else if (v == saveButton) {
			// Chooses the app's own share screen or a system share chooser.
			if (ResourceHelper.isInternalShareEnabled()) {
				openShare();
			} else {
				shareImage(resultUri);
			}
		} else if (v == makeupButton) {
			openMakeUp();
		} else if (v == beautifyButton) {
			openBeautify();
		} else if (v == modelingButton) {
			openDecorate();
		} else if (v == goGoodsButton) {
			openProduct(tranAdjustConfig(adjustConfig));
		} else if (v == hintKnowButton) {
			hideHint();
		}
	}

	private View hintBg;
	private View hintBtnLayout;
	private View gomakeupButton;
	private View gomakeupHintButton;
	private View hintKnowButton;

	/**
	 * Doubles as the preference key for the one-time hint and as the log tag.
	 */
	private String tag = getClass().getSimpleName();

	private void initHint() {
		hintBg = findViewById(R.id.share_hint_bg);
		// The touch listener is added to the hint background here, so it only exists once initHint
		// has run.
		hintBg.setOnTouchListener(new ShareHintTouchListener(this));
		hintBtnLayout = findViewById(R.id.hint_btn_layout);
		gomakeupButton = findViewById(R.id.share_gomakeup);
		gomakeupHintButton = findViewById(R.id.share_gomakeup);

		hintKnowButton = findViewById(R.id.share_hint_know);
		hintKnowButton.setOnClickListener(this);
	}

	private void showHintOnce() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// Defaults to true, so the hint is shown on the first visit only. The flag is written
		// false and committed before the views are shown.
		boolean shown = prefs.getBoolean(tag, true);
		if (shown) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(tag, false);
			editor.commit();

			// The hint views are looked up lazily, the first time they are needed.
			if (hintBg == null) {
				initHint();
			}
			hintBg.setVisibility(View.VISIBLE);
			hintBtnLayout.setVisibility(View.VISIBLE);
			gomakeupButton.setVisibility(View.VISIBLE);
			gomakeupHintButton.setVisibility(View.VISIBLE);
			hintKnowButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs only from the hint button's click, which exists only after initHint, so these fields
	 * are set.
	 */
	private void hideHint() {
		hintBg.setVisibility(View.GONE);
		hintBtnLayout.setVisibility(View.GONE);
		gomakeupButton.setVisibility(View.GONE);
		gomakeupHintButton.setVisibility(View.GONE);
		hintKnowButton.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: bindViews sets fields that initImages and updateVisibility read, and
		// initImages sets the bitmaps that updateVisibility shows.
		setContentView(R.layout.makeup_next_layout);
		bindViews();
		initImages();
		updateVisibility();
	}
}
