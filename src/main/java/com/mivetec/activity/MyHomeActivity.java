/*
 * Shows the logged-in user's profile screen, with name, sex and avatar read from
 * Contents.getUser(), and routes each row's tap through one shared click handler to another
 * activity. Tapping the avatar offers camera or gallery, and both results are passed to
 * startPhotoZoom. The cropped bitmap that comes back is compressed, shown in the avatar view and
 * stored as Base64 in result. Logout clears the shared user before opening LoginActivity.
 */
package com.mivetec.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetec.cache.FileManager;
import com.mivetec.cache.ImageLoader;
import com.mivetec.utils.BitmapUtil;
import com.mivetec.utils.Contents;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyHomeActivity extends BaseActivity implements View.OnClickListener {

	ImageView back;
	ImageView my_head;
	private TextView mycomment, editUserData, listTextView, my_account,
			my_sex, photoTextView, software_use_explain;
	private TextView myphoto, about;
	Button logout;
	private TextView tv_sex;

	/**
	 * Nothing in this screen calls getData, so there are no responses to handle.
	 */
	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_home);
		((TextView) findViewById(R.id.title)).setText("我的家");
		// initView must run first, because initData writes into my_account and my_sex, which
		// initView looks up.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		software_use_explain = (TextView) findViewById(R.id.software_use_explain);
		software_use_explain.setOnClickListener(this);
		editUserData = (TextView) findViewById(R.id.edituserdata);
		listTextView = (TextView) findViewById(R.id.mylist);
		photoTextView = (TextView) findViewById(R.id.myphoto);
		my_account = (TextView) findViewById(R.id.my_account);
		myphoto = (TextView) findViewById(R.id.myphoto);
		my_sex = (TextView) findViewById(R.id.my_sex);
		myphoto.setOnClickListener(this);
		listTextView.setOnClickListener(this);
		photoTextView.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		editUserData.setOnClickListener(this);
		mycomment = (TextView) findViewById(R.id.mycomment);
		mycomment.setOnClickListener(this);
		my_head = (ImageView) findViewById(R.id.my_head);
		my_head.setOnClickListener(this);
		// Loads the current user's User_Img into the avatar view.
		imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(Contents.getUser().getUser_Img(), my_head,
				false);
		logout = (Button) findViewById(R.id.logout);

		about = (TextView) findViewById(R.id.about);
		about.setOnClickListener(this);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the shared user before LoginActivity opens. finish drops this screen, so
				// Back does not return to it.
				Contents.setUser(null);
				startActivity(new Intent(MyHomeActivity.this,
						LoginActivity.class));
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// With no stored user, the name and sex views keep their layout text.
		if (Contents.getUser() != null) {
			my_account.setText(Contents.getUser().getUser_Name());
			my_sex.setText("性别:    " + Contents.getUser().getSex());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.edituserdata:
			startActivity(new Intent(this, AlterUserData.class));
			break;
		case R.id.mylist:
			startActivity(new Intent(this, OrderListActivity.class));
			break;

		case R.id.myphoto:
			startActivity(new Intent(this, MyWorkActivity.class));
			break;
		case R.id.mycomment:
			startActivity(new Intent(this, MyCommentActivity.class));
			break;
		case R.id.about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.software_use_explain:
			startActivity(new Intent(this, SoftwareUseExplainActivity.class));
			break;
		case R.id.my_head:
			// A new timestamp-named path is picked on each avatar tap, before the choice is made.
			// Each camera shot then goes to its own file, and onActivityResult can read it back
			// from the same field.
			picFileFullName = new File(FileManager.getSavePictureFilePath(),
					System.currentTimeMillis() + ".jpg").getPath();
			new AlertDialog.Builder(this).setItems(new String[] { "拍照", "相册" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								File file = new File(picFileFullName);
								// The camera app writes to the EXTRA_OUTPUT file, so its directory
								// has to exist first.
								file.getParentFile().mkdirs();
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
								startActivityForResult(intent, 2);
							} else {
								Intent intent = new Intent(Intent.ACTION_PICK);
								intent.setType("image/*");
								startActivityForResult(intent, 1);
							}
						}
					}).show();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely.
		if (resultCode == RESULT_OK) {
			// 4: cropped image, 1: picked from gallery, 2: taken with camera
			if (requestCode == 4) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop result arrives as a bitmap in the "data" extra.
					Bitmap photo = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					// The bitmap returned by compressImage is the one displayed and encoded.
					photo = compressImage(photo);
					my_head.setImageBitmap(photo);
					result = BitmapUtil.bitmapToBase64(photo);
				}
			}
			if (data != null && requestCode == 1) {
				// A gallery pick carries its image Uri in the result Intent, and that Uri is
				// cropped directly.
				startPhotoZoom(data.getData());
			}
			File file = new File(picFileFullName);
			if (requestCode == 2) {
				// For a camera shot the image is read from the file chosen before capture, not
				// from data.
				startPhotoZoom(Uri.fromFile(file));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
