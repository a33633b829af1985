/*
 * Lets the user set up to five custom bubble images. Each image is kept as a file path in
 * preferences under self_bubble1 to self_bubble5 and shown in a matching ImageView. An add button
 * records itself in pendingView and opens a source dialog. The chosen image comes back through
 * onActivityResult and goes to cropImage for a 256x256 square. It ends in saveBubble, which merges
 * it with a snow overlay, writes it to storage and stores the path for the slot pendingView names.
 * A remove button clears its key and restores the placeholder icon, and onClick and saveBubble
 * rely on prefs, tempPath and tempUri, which loadBubbles sets.
 */
package com.lin.lwp.snow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.lin.inter.BaseActivity;
import com.lin.lwp.sunshine.R;
import com.lin.util.FileNameGenerator;
import com.lin.util.ImageSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

// 自定义气泡
public class AddSelfBubbleActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The add button last clicked; saveBubble reads its id after the pick or crop returns to
	 * decide which slot and key receive the result.
	 */
	private View pendingView;
	/**
	 * Path of the single scratch JPEG shared by every slot; request 1 reads its image from this
	 * file.
	 */
	private String tempPath = null;
	Uri tempUri;
	/**
	 * Both crop sizes are set to 256 in loadBubbles and used by the crop extras and by the scaling
	 * fallback.
	 */
	private int cropWidth;
	private int cropHeight;
	private ImageView bubbleView1, bubbleView2, bubbleView3, bubbleView4,
			bubbleView5;
	private PrefHelper prefs;

	@Override
	public final void initViews() {
		setContentView(R.layout.self_bubble); // 添加主体布局
		bubbleView1 = (ImageView) findViewById(R.id.bubbleImage1);
		bubbleView2 = (ImageView) findViewById(R.id.bubbleImage2);
		bubbleView3 = (ImageView) findViewById(R.id.bubbleImage3);
		bubbleView4 = (ImageView) findViewById(R.id.bubbleImage4);
		bubbleView5 = (ImageView) findViewById(R.id.bubbleImage5);
		SnowRender.particlesChanged = true;

	}

	@Override
	public final void bindListeners() {
		findViewById(R.id.addBtn1).setOnClickListener(this);
		findViewById(R.id.removeBtn1).setOnClickListener(this);
		findViewById(R.id.addBtn2).setOnClickListener(this);
		findViewById(R.id.removeBtn2).setOnClickListener(this);
		findViewById(R.id.addBtn3).setOnClickListener(this);
		findViewById(R.id.removeBtn3).setOnClickListener(this);
		findViewById(R.id.addBtn4).setOnClickListener(this);
		findViewById(R.id.removeBtn4).setOnClickListener(this);
		findViewById(R.id.addBtn5).setOnClickListener(this);
		findViewById(R.id.removeBtn5).setOnClickListener(this);
	}

	@Override
	public final void loadBubbles() {
		prefs = PrefHelper.getInstance(this);
		tempPath = AdConfig.getStoragePath(this) + "temp.jpg";
		tempUri = Uri.parse("file://" + tempPath);
		cropHeight = cropWidth = 256;

		// A slot keeps its layout image unless AdConfig.isValidPath accepts the stored path, so a
		// removed key or an unusable path shows no saved bubble.
		String path1 = prefs.getString("self_bubble1");
		// 把文件转化为Bitmap对象
		if (AdConfig.isValidPath(path1)) {
			bubbleView1.setImageBitmap(BitmapFactory.decodeFile(path1));
		}
		String path2 = prefs.getString("self_bubble2");
		// 把文件转化为Bitmap对象
		if (AdConfig.isValidPath(path2)) {
			bubbleView2.setImageBitmap(BitmapFactory.decodeFile(path2));
		}
		String path3 = prefs.getString("self_bubble3");
		// 把文件转化为Bitmap对象
		if (AdConfig.isValidPath(path3)) {
			bubbleView3.setImageBitmap(BitmapFactory.decodeFile(path3));
		}
		String path4 = prefs.getString("self_bubble4");
		// 把文件转化为Bitmap对象
		if (AdConfig.isValidPath(path4)) {
			bubbleView4.setImageBitmap(BitmapFactory.decodeFile(path4));
		}
		String path5 = prefs.getString("self_bubble5");
		// 把文件转化为Bitmap对象
		if (AdConfig.isValidPath(path5)) {
			bubbleView5.setImageBitmap(BitmapFactory.decodeFile(path5));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addBtn1:
		case R.id.addBtn2:
		case R.id.addBtn3:
		case R.id.addBtn4:
		case R.id.addBtn5:
			// Stored before the dialog opens because the image arrives much later, through
			// onActivityResult and cropImage, with no link back to the button.
			pendingView = view;
			showDialog(100);
			break;
		case R.id.removeBtn1:
			// Deleting the key is what stops the slot from reloading on the next loadBubbles; the
			// launcher icon is only the visual reset.
			prefs.remove("self_bubble1");
			bubbleView1.setImageResource(R.drawable.ic_launcher);
			break;
		case R.id.removeBtn2:
			prefs.remove("self_bubble2");
			bubbleView2.setImageResource(R.drawable.ic_launcher);
			break;

		case R.id.removeBtn3:
			prefs.remove("self_bubble3");
			bubbleView3.setImageResource(R.drawable.ic_launcher);
			break;
		case R.id.removeBtn4:
			prefs.remove("self_bubble4");
			bubbleView4.setImageResource(R.drawable.ic_launcher);
			break;
		case R.id.removeBtn5:
			prefs.remove("self_bubble5");
			bubbleView5.setImageResource(R.drawable.ic_launcher);
			break;

		}
	}

	/**
	 * Only id 100 is built here, as a two-item source list whose choice is handled by
	 * ImageSourceListener; every other id goes to the superclass.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 100:
			CharSequence[] items = new CharSequence[] {
					getResources().getString(R.string.image_carmer),
					getResources().getString(R.string.image_photo) };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.image_select);
			builder.setItems(items, new ImageSourceListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop step leaves the slot and its stored path unchanged.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		// Handled outside the data check because they read tempPath and tempUri rather than the
		// result Intent, which can be null here.
		case 1:
			File temp = new File(tempPath);
			cropImage(Uri.fromFile(temp));
			break;
		case 4:
			Bitmap bit = null;
			try {
				// Reads the crop output from tempUri; if decoding fails the bitmap stays null and
				// nothing is saved.
				InputStream ins = getContentResolver().openInputStream(tempUri);
				bit = BitmapFactory.decodeStream(ins);
				ins.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bit != null) {
				saveBubble(bit);
			}
			break;
		}
		// Request 2 carries its image URI inside the Intent, so it is only handled when data is
		// present, and super also runs only in this branch.
		if (data != null) {
			switch (requestCode) {
			case 2:
				Uri uri = data.getData();
				cropImage(uri);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void cropImage(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP"); // 只是为了取得设备上可用的crop功能

		intent.setType("image/*");
		// An empty match list selects the local scaling fallback; any match sends the image to the
		// external crop screen instead.
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);
		Bitmap bit = null;
		// 如果用户的手机没有crop功能，就直接缩放原图
		if (list.size() == 0) {
			// Turns the content URI into a file path through the MediaStore DATA column; with no
			// cursor the path stays null and nothing is saved.
			Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.ImageColumns.DATA },
					null, null, null);
			String temp_path = null;
			if (cursor != null) {
				int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				cursor.moveToFirst();
				temp_path = cursor.getString(index);
			}
			if (temp_path != null) {
				File tempFile = new File(temp_path);
				FileInputStream fis = null;
				Bitmap bits = null;
				try {
					fis = new FileInputStream(tempFile);
					bits = BitmapFactory.decodeStream(fis);
					fis.close();
					// Unfiltered and not aspect-preserving. For example, a 1024x768 image becomes
					// 256x256, stretched. A file that does not decode gives no bitmap.
					if (bits != null)
						bit = Bitmap.createScaledBitmap(bits, cropWidth, cropHeight,
								false);
					// createScaledBitmap can hand back the source itself when sizes already match,
					// so the source is recycled only when the scaled width differs.
					if (bit != null && bits != null) {
						if (bit.getWidth() != bits.getWidth()) {
							if (!bits.isRecycled())
								bits.recycle();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bits != null) {
					saveBubble(bit);
				}
			}

		} else {
			// Asks for a 1:1 crop of 256x256 written to tempUri rather than returned in the
			// Intent, which is why request 4 reads the file instead of data.
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", cropWidth);
			intent.putExtra("outputY", cropHeight);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, 4);
		}

	}

	private void saveBubble(Bitmap bit) {
		try {
			// The snow/snow1.png asset is the overlay merged onto the picked image; if it cannot
			// be opened the IOException is logged and nothing is saved.
			InputStream ins = getAssets().open("snow/snow1.png");
			Bitmap overlay = BitmapFactory.decodeStream(ins);
			ins.close();
			Bitmap bitNew = AdConfig.mergeBitmap(bit, overlay);
			if (bitNew != null && !bitNew.isRecycled()) {
				// The current date text is passed through FileNameGenerator to name the saved
				// file, and ImageSaver returns the path that is stored.
				String name = new Date().toString();
				FileNameGenerator nameGen = FileNameGenerator.getInstance();
				String path = ImageSaver.saveBitmap(bitNew, nameGen.generateName(name));
				// With no pendingView the merged file is still written but no slot key or view is
				// updated.
				if (pendingView != null) {
					switch (pendingView.getId()) {
					case R.id.addBtn1:
						prefs.putString("self_bubble1", path);
						bubbleView1.setImageBitmap(bitNew);
						break;
					case R.id.addBtn2:
						prefs.putString("self_bubble2", path);
						bubbleView2.setImageBitmap(bitNew);
						break;
					case R.id.addBtn3:
						prefs.putString("self_bubble3", path);
						bubbleView3.setImageBitmap(bitNew);
						break;
					case R.id.addBtn4:
						prefs.putString("self_bubble4", path);
						bubbleView4.setImageBitmap(bitNew);
						break;
					case R.id.addBtn5:
						prefs.putString("self_bubble5", path);
						bubbleView5.setImageBitmap(bitNew);
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
