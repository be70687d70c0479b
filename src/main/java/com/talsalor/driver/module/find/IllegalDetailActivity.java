/*
 * Shows the traffic-violation records for one vehicle. initView reads a CarorgRequst from the
 * starting Intent and fills the plate and vehicle-type labels from it. It then sends the request's
 * fields to the ApiStoreSDK service and parses the JSON reply into a CarorgRecord, which
 * RecordAdapter renders as rows in the ListView. onCreate must call findViews before initView,
 * because initView and its callback write to the views that findViews looks up. A loading dialog
 * is shown before the request and closed only in onComplete.
 */
package com.talsalor.driver.module.find;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.R;
import com.talsalor.driver.base.BaseListAdapter;
import com.talsalor.driver.db.AppConfig;
import com.talsalor.driver.entities.CarorgRecord;
import com.talsalor.driver.entities.CarorgRequst;
import com.talsalor.driver.utils.DialogUtils;

public class IllegalDetailActivity extends BaseActivity {

	private TextView break_behavior;
	private TextView break_area;
	private TextView break_time;
	private TextView score;
	private RecordAdapter adapter;
	private ListView listView;
	private TextView noRecordText;
	private TextView car_number;
	private TextView car_type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_detail);
		initTitle();
		findViews();
		initView();
	}
	/**
	 * 绑定控件
	 */
	private void findViews() {
		listView = (ListView) findViewById(R.id.listView);
		noRecordText = (TextView) findViewById(R.id.textView);
		car_number = (TextView) findViewById(R.id.car_number);
		car_type = (TextView) findViewById(R.id.car_type);
	}
	/**
	 * 初始化标题
	 */
	private void initTitle() {
		this.getTitleBar().setTitle("违章查询");
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Precondition: the starting Intent must carry a CarorgRequst under the key
		// "intent_entity", because the next line dereferences it without a null check.
		CarorgRequst carorgRequst = (CarorgRequst) getIntent().getSerializableExtra("intent_entity");
		// getLstype must be non-null. Exactly "01" gets the first label, and every other value,
		// including an empty string, gets the second.
		if(carorgRequst.getLstype().equals("01")){
			car_type.setText("小型车辆");
		}else{
			car_type.setText("大型车辆");
		}
		// The plate is the prefix and number joined with no separator, so prefix "X" with number
		// "12345" shows as "X12345".
		car_number.setText(carorgRequst.getLsprefix()+carorgRequst.getLsnum());
		// All six request fields are forwarded under the same names as GET parameters.
		Parameters para = new Parameters();  
        para.put("carorg", carorgRequst.getCarorg());  
        para.put("lsprefix", carorgRequst.getLsprefix());  
        para.put("lsnum", carorgRequst.getLsnum());  
        para.put("lstype", carorgRequst.getLstype());  
        para.put("frameno", carorgRequst.getFrameno());  
        para.put("engineno", carorgRequst.getEngineno());  
        // The dialog is closed in onComplete, not in onSuccess or onError, so it closes once
        // whichever way the request ends.
        DialogUtils.show(this);
        ApiStoreSDK.execute("http://apis.baidu.com/netpopo/illegal/illegal",  
                            "GET",  
                            para,  
                            new ApiCallBack() {  
            @Override  
            public void onSuccess(int status, String responseString) {  
                System.out.println(responseString);
				// The status is read from a light error-message parse before the full record is
				// parsed. It is compared as the string "0", not as a number.
				CarorgRecord.ErrorMessage msg = CarorgRecord.getErrorMessageByJsonString(responseString);
				if(msg.getStatus().equals("0")){
					// The full record is parsed only on status "0". Each success builds a new
					// adapter, so earlier rows are replaced rather than appended.
					CarorgRecord carorgRecord = CarorgRecord.getCarorgRecordByJsonString(responseString);
					adapter = new RecordAdapter();
					adapter.setData(carorgRecord.getResult().getList());
					listView.setAdapter(adapter);
				}else{
					// Status "230" hides the list and shows noRecordText instead. Any other non-zero
					// status only toasts the service message and leaves the list as it was.
					if(msg.getStatus().equals("230")){
						listView.setVisibility(View.GONE);
						noRecordText.setVisibility(View.VISIBLE);
					}else{
						toast(msg.getMsg());
					}
				}
            }  

            @Override  
            public void onComplete() {  
                DialogUtils.dismiss();
            	Log.i("sdkdemo", "onComplete");  
            }  

            @Override  
            public void onError(int status, String responseString, Exception e) {  
                Log.i("sdkdemo", "onError, status: " + status);  
                Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));  
                // On a transport failure only the app's generic network-error text is shown. The
                // status and response body go to the log only.
                toast(AppConfig.NET_ERROR_STRING);
            }  
        });  
		
	}
	
	/**
	 * Binds each CarorgRecord.Record to one item_illegal_detail row. The list is handed in through
	 * setData, and mInflater comes from BaseListAdapter.
	 */
	public class RecordAdapter extends BaseListAdapter<CarorgRecord.Record> {

		/**
		 * Holds the four row TextViews so that findViewById runs once per inflated row, not on
		 * every bind.
		 */
		public class ViewHolder {
			private TextView break_behavior;
			private TextView break_area;
			private TextView break_time;
			private TextView score;
			public ViewHolder(View view) {
				break_time = (TextView) view.findViewById(R.id.break_time);
				break_area = (TextView) view.findViewById(R.id.break_area);
				break_behavior = (TextView) view.findViewById(R.id.break_behavior);
				score = (TextView) view.findViewById(R.id.score);
			}
			public TextView getBreak_time() {
				return break_time;
			}
			public void setBreak_time(TextView break_time) {
				this.break_time = break_time;
			}

			public TextView getBreak_area() {
				return break_area;
			}

			public void setBreak_area(TextView break_area) {
				this.break_area = break_area;
			}

			public TextView getBreak_behavior() {
				return break_behavior;
			}

			public void setBreak_behavior(TextView break_behavior) {
				this.break_behavior = break_behavior;
			}

			public TextView getScore() {
				return score;
			}

			public void setScore(TextView score) {
				this.score = score;
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// A null convertView means no row is available to recycle, so one is inflated and its
			// holder stored as the tag. Recycled rows take the holder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_illegal_detail, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// getItem's result is cast to Record, so the adapter's data must hold only Record
			// items.
			CarorgRecord.Record record = (CarorgRecord.Record) getItem(position);
			viewHolder.getBreak_time().setText(record.getTime());
			viewHolder.getBreak_area().setText(record.getAddress());
			viewHolder.getBreak_behavior().setText(record.getContent());
			viewHolder.getScore().setText(record.getScore());
			return convertView;
		}
	}
}
