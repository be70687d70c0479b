/*
 * Collects a vehicle's plate number, frame number and engine number for a traffic-violation lookup
 * and hands them to the detail screen as a CarorgRequst. The chosen city drives the form:
 * CarorgUtils maps the city name to a CarorgCity whose plate prefix and frameno/engineno codes set
 * the prefix labels, the field hints and which fields are required. The city comes from the saved
 * current location at start and from InitLocation change callbacks afterwards; the listener is
 * registered in onCreate and removed in onDestroy. A small/large vehicle toggle decides the plate
 * type sent with the request.
 */
package com.talsalor.driver.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalor.driver.App;
import com.talsalor.driver.BaseActivity;
import com.talsalor.driver.InitLocation;
import com.talsalor.driver.R;
import com.talsalor.driver.db.SPHelper;
import com.talsalor.driver.entities.Carorg;
import com.talsalor.driver.entities.CarorgRequst;
import com.talsalor.driver.entities.CityIdName;
import com.talsalor.driver.module.find.util.CarorgUtils;
import com.talsalor.driver.module.home.LocationChoiceActivity;

public class IllegalActivity extends BaseActivity {
	private LinearLayout smallcar_number, bigcar_number;
	private Button smallcar, bigcar, demand;
	private LinearLayout location;
	private EditText lsnum, frame_number, engine_number, note_name;
	private TextView lsprefix, large_lsprefix;
	/**
	 * Created in onCreate before initViews, because initCarorg writes the city's carorg code and
	 * prefix into it. The demand button fills in the remaining fields.
	 */
	CarorgRequst carorgRequst = null;
	CityIdName currentLocation;
	private TextView text_location;
	private Carorg carorg;
	/**
	 * Stays null until a supported city is chosen, and the demand button refuses to submit while
	 * it is null.
	 */
	Carorg.CarorgCity carorgCity = null;

	public Carorg getCarorg() {
		return carorg;
	}

	public void setCarorg(Carorg carorg) {
		this.carorg = carorg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal);
		carorgRequst = new CarorgRequst();
		initTitle();
		// findViews must run before initViews, because initCarorg writes into the text views and
		// edit fields that findViews looks up.
		findViews();
		initLocationChangeListener();
		initViews();
		App.getInstance().connectionListener = this;
	}

	private void initViews() {
		// With no saved location the form only shows the choose-city prompt, and carorgCity stays
		// null.
		currentLocation = SPHelper.getInstance().getCurrentLocation();
		if (null != currentLocation) {
			initCarorg(currentLocation.name);
		} else {
			text_location.setText("请选择城市");
		}
	}

	@Override
	public void restartLoad() {
		// The same no-animation reload as the article list: finish, then restart with the original
		// intent.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	private void initCarorg(String cityName) {
		// For an unsupported city the lookup returns null. The label falls back to the choose-city
		// prompt, a toast asks for another city, and carorgCity is overwritten with null, which
		// blocks submission.
		carorgCity = CarorgUtils.getCarorgCity(cityName);
		if (null == carorgCity) {
			text_location.setText("请选择城市");
			toast("温馨提示，该城市暂不支持查询，请重新选择城市！");
		} else {
			text_location.setText(cityName);
			lsprefix.setText(carorgCity.getLsprefix());
			large_lsprefix.setText(carorgCity.getLsprefix());
			// The frameno and engineno codes work as follows. "100" asks for the whole number and
			// "0" marks the field as not needed. Any other value N asks for the last N characters;
			// for example, "6" gives a hint asking for the last 6.
			if (carorgCity.getFrameno().equals("100")) {
				frame_number.setHint("请输入车架号");
			} else if (carorgCity.getFrameno().equals("0")) {
				frame_number.setHint("此项不需要输入");
			} else {
				frame_number.setHint("请输入车架号后"
						+ carorgCity.getFrameno() + "位");
			}
			if (carorgCity.getEngineno().equals("100")) {
				engine_number.setHint("请输入发动机号");
			} else if (carorgCity.getEngineno().equals("0")) {
				engine_number.setHint("此项不需要输入");
			} else {
				engine_number.setHint("请输入发动机号后"
						+ carorgCity.getEngineno() + "位");
			}
			// carorg and the prefix are written into the request only for a supported city. An
			// unsupported city leaves whatever the previous city set.
			carorgRequst.setCarorg(carorgCity.getCarorg());
			carorgRequst.setLsprefix(carorgCity.getLsprefix());
		}
	}

	/**
	 * Location-change callback; each change reruns initCarorg with the new city name.
	 */
	InitLocation.OnLocationChangedListener listener = new InitLocation.OnLocationChangedListener() {

		@Override
		public void onchanged(CityIdName idName) {
			initCarorg(idName.name);
		}
	};

	private void initTitle() {
		getTitleBar().setTitle("违章查询");
	}

	private void findViews() {
		lsnum = (EditText) findViewById(R.id.lsnum);
		frame_number = (EditText) findViewById(R.id.frame_number);
		engine_number = (EditText) findViewById(R.id.engine_number);
		note_name = (EditText) findViewById(R.id.note_name);
		smallcar_number = (LinearLayout) findViewById(R.id.smallcar_number);
		bigcar_number = (LinearLayout) findViewById(R.id.bigcar_number);
		text_location = (TextView) findViewById(R.id.text_location);
		smallcar = (Button) findViewById(R.id.smallcar);
		// Each of the two type buttons shows its own plate row, hides the other and swaps the
		// selected and unselected backgrounds.
		smallcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bigcar_number.setVisibility(View.GONE);
				smallcar_number.setVisibility(View.VISIBLE);
				smallcar.setBackgroundResource(R.drawable.shape);
				bigcar.setBackgroundResource(R.drawable.shape1);
			}
		});
		bigcar = (Button) findViewById(R.id.bigcar);
		bigcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bigcar_number.setVisibility(View.VISIBLE);
				smallcar_number.setVisibility(View.GONE);
				bigcar.setBackgroundResource(R.drawable.shape);
				smallcar.setBackgroundResource(R.drawable.shape1);
			}
		});
		demand = (Button) findViewById(R.id.demand);
		demand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The plate type follows whichever plate row is visible: "02" for the large row
				// and "01" for the small one. If neither row is visible, the previous type stays.
				if (bigcar_number.getVisibility() == View.VISIBLE) {
					carorgRequst.setLstype("02");
				} else if (smallcar_number.getVisibility() == View.VISIBLE) {
					carorgRequst.setLstype("01");
				}
				// The request fields are copied from the inputs before validation, so a rejected
				// attempt still leaves them in carorgRequst.
				carorgRequst.setFrameno(frame_number.getText().toString());
				carorgRequst.setEngineno(engine_number.getText().toString());
				carorgRequst.setLsnum(lsnum.getText().toString());
				// Checks run in order: plate number, then city, then the frame number if the
				// city's frameno is not "0", then the engine number if its engineno is not "0".
				// The first failure shows a toast and stops. Only a fully valid form opens
				// IllegalDetailActivity with the request as "intent_entity".
				if (lsnum.getText().toString() == null
						|| lsnum.getText().toString().equals("")) {
					toast("请填写正确的车牌号");
				} else if (null == carorgCity) {
					toast("请选择城市");
				} else {
					if (!carorgCity.getFrameno().equals("0")) {
						if (frame_number.getText().toString() == null
								|| frame_number.getText().toString()
										.equals("")) {
							toast("请填写正确的车架号");
						} else if (!carorgCity.getEngineno().equals("0")) {
							if (engine_number.getText().toString() == null
									|| engine_number.getText().toString()
											.equals("")) {
								toast("请填写正确的发动机号");
							} else {
								Intent intent = new Intent();
								intent.putExtra("intent_entity", carorgRequst);
								intent.setClass(IllegalActivity.this,
										IllegalDetailActivity.class);
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent();
							intent.putExtra("intent_entity", carorgRequst);
							intent.setClass(IllegalActivity.this,
									IllegalDetailActivity.class);
							startActivity(intent);
						}
					} else if (!carorgCity.getEngineno().equals("0")) {
						if (engine_number.getText().toString() == null
								|| engine_number.getText().toString()
										.equals("")) {
							toast("请填写正确的发动机号");
						} else {
							Intent intent = new Intent();
							intent.putExtra("intent_entity", carorgRequst);
							intent.setClass(IllegalActivity.this,
									IllegalDetailActivity.class);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent();
						intent.putExtra("intent_entity", carorgRequst);
						intent.setClass(IllegalActivity.this,
								IllegalDetailActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		location = (LinearLayout) findViewById(R.id.location);
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens LocationChoiceActivity. This screen reacts to city changes only through
				// the InitLocation listener.
				startActivity(new Intent(IllegalActivity.this,
						LocationChoiceActivity.class));
			}
		});
		lsprefix = (TextView) findViewById(R.id.lsprefix);
		large_lsprefix = (TextView) findViewById(R.id.large_lsprefix);
	}

	private void initLocationChangeListener() {
		InitLocation.getInstance().addOnLocationChangedListener(listener);
	}

	@Override
	protected void onDestroy() {
		// Removing the listener first stops InitLocation from calling initCarorg on the views of
		// this destroyed activity.
		InitLocation.getInstance().removeListener(listener);
		super.onDestroy();
	}
}
