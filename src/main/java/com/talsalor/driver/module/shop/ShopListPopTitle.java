/*
 * A dropdown header that inflates its own layout into itself and holds a label and an arrow. open
 * and close only switch the label colour and arrow image. setCurrent and setText replace the
 * label, and getText reads it back so the caller can pass the current choice to its popup.
 */
package com.talsalor.driver.module.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalor.driver.R;
import com.talsalor.driver.entities.IDName;

public class ShopListPopTitle extends RelativeLayout {
	
	private TextView tv_name;
	private ImageView img_arrow;

	public ShopListPopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_tuangou_poptitle, this);
		img_arrow = (ImageView) findViewById(R.id.tuangou_poptitle_arrow);
		tv_name = (TextView) findViewById(R.id.tuangou_poptitle_name);
	}
	
	public void setCurrent(IDName idName){
		tv_name.setText(idName.name);
	}
	
	public void open(){
		tv_name.setTextColor(getContext().getResources().getColor(R.color.tg_poptitle_text_color_open));
		img_arrow.setImageResource(R.drawable.arrow_poptitle_open);
	}
	
	public void close(){
		tv_name.setTextColor(getContext().getResources().getColor(R.color.tg_poptitle_text_color_normal));
		img_arrow.setImageResource(R.drawable.arrow_poptitle_normal);
	}
	
	public void setText(String text){
		tv_name.setText(text);
	}
	
	public String getText(){
		return tv_name.getText().toString();
	}

}
