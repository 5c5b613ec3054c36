/*
 * Shows the bundled guiannews.html asset in a WebView, with a back button that closes the screen.
 * onCreate sets the layout and then calls initView, which wires the button, removes several named
 * JavaScript interfaces, installs the HostApp chrome client and loads the page. handleMsg and
 * initData are empty, and getFromAssets reads any asset file into one string.
 */
package com.mivetec.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageButton;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@SuppressLint("NewApi")
public class GuiAnNewsActivity extends BaseActivity {
	
	WebView wView;
	private ImageButton btnBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guian_news);
			
		initView();
	}

	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	protected void initView() {
		btnBack = (ImageButton)findViewById(R.id.guian_new_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// These interfaces are removed before the HostApp bridge is set below.
		wView = (WebView)findViewById(R.id.wv);
		wView.removeJavascriptInterface("searchBoxJavaBredge_");
		wView.removeJavascriptInterface("searchBoxJavaBridge_");
		wView.removeJavascriptInterface("accessibility");
		wView.removeJavascriptInterface("accessibilityTraversal");
		
		// 设置WebChromeClient
		wView.setWebChromeClient(new CustomChromeClient("HostApp", HostJsScope.class));
		wView.getSettings().setDefaultTextEncodingName("UTF-8") ;//设置默认为utf-8
	    wView.loadUrl("file:///android_asset/guiannews.html");

	}
	/**
	 * Every override only calls the InjectedChromeClient superclass.
	 */
	public class CustomChromeClient extends InjectedChromeClient {
		public CustomChromeClient(String injectedName, Class injectedCls) {
			super(injectedName, injectedCls);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}
   // Reads an asset file as one string; returns the file name if reading fails
   public String getFromAssets(String fileName)
    { 
        try (InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) ); 
            BufferedReader bufReader = new BufferedReader(inputReader))
        { 
            String line="";
            String Result="";
            // readLine drops the line breaks, so "a\nb" is returned as "ab".
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } 
        catch (Exception e) 
        { 
            e.printStackTrace(); 
        }
		// Reached only after an exception, because the try block returns on success.
		return fileName;
    }

	@Override
	protected void initData() {
		
	}
}
