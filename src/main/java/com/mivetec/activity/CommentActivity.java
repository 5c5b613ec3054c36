/*
 * Posts a comment on the item currently shown by DetailActivity. The item id is read from the
 * static DetailActivity.info, and the author name and image from the shared user in Contents. An
 * empty box only shows a toast; otherwise the request goes out with tag 201. On reply the page
 * shows the server text, returns RESULT_OK to its caller and closes, whatever the reply says.
 * TAG_ERROE is not handled, so the page stays open on failure.
 */
package com.mivetec.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetec.utils.Contents;
import com.mivetec.utils.ToastTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论 DetailActivity 显示的内容
 */
public class CommentActivity extends BaseActivity {

	EditText comment;
	Button submit;

	@Override
	protected void handleMsg(Message msg) {
		if (msg.what == 201) {
			ToastTool.makeText(this, msg.getData().getString("json"), Toast.LENGTH_SHORT);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("评论");
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initView();
		initData();
	}

	@Override
	protected void initView() {
		comment = (EditText) findViewById(R.id.comment);
		submit = (Button) findViewById(R.id.submit);
		submit.setText("评论");
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		if (TextUtils.isEmpty(comment.getText().toString())) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> m = new HashMap<String, String>();
			// DetailActivity.info must already be set before this page opens.
			m.put("Ping_ID", DetailActivity.info.getOnlyID());
			m.put("ping_Content", comment.getText().toString());
			m.put("ping_reyan", Contents.getUser().getUser_Name());
			m.put("PingLing_Img", Contents.getUser().getUser_Img());
			getData("POST", 201, "api/PingLing", m);
		}
	}

	@Override
	protected void initData() {

	}

}
