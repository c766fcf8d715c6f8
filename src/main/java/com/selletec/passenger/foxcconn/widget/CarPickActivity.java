/*
 * Shows a bottom-anchored picker window that loads the signed-in user's car types and returns one
 * chosen car to the caller. initData sends the request with the user id kept in the "andaAccount"
 * preferences, and the HttpCallback methods receive the reply. success fills three parallel arrays
 * plus display labels, and only then sets up the NumberPicker. onValueChange keeps the chosen
 * index in position, and confirm uses it to read all three arrays and return carName, seats and
 * carId with RESULT_OK.
 */
package com.selletec.passenger.foxcconn.widget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.entities.CarTypes;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.SettingsTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;

public class CarPickActivity extends BaseActivity implements NumberPicker.OnValueChangeListener, HttpCallback {

    @BindView(R.id.car_picker)
    NumberPicker carPicker;
    @BindView(R.id.car_loadingLayout)
    PageLoadingLayout mLoadingLayout;
    /**
     * Filled together in success from one CarTypes reply; confirm indexes carNames, seats and
     * carIds with the same position, so all three must have the same length.
     */
    private String[] carNames;
    private int[] carIds;
    private Integer[] seats;
    /**
     * Starts at 0, matching the picker's minimum, so confirming without scrolling returns the
     * first car.
     */
    private int position;
    private String[] carName_seats;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pik_car);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.dialogAnimationStyle);
        setFinishOnTouchOutside(true);
        ButterKnife.bind(this);
        initData();
    }
    void initData(){
        // A missing user_id gives -1, and that value is still sent with the request.
        SharedPreferences accountPreference=getSharedPreferences("andaAccount",MODE_PRIVATE);
        int userId=accountPreference.getInt("user_id",-1);
        SettingsTask.getCarTypes(this,userId,SettingsTask.GET_CAR_TYPE,this);
    }
    @OnClick(R.id.confirm)
    void confirm() {
        // carNames is null until success() runs. Confirming before the list loads, or after a
        // failed or empty load, closes without calling setResult, so the caller gets RESULT_CANCELED.
        if (carNames != null) {
            Intent intent = new Intent();
            intent.putExtra("carName", carNames[position]);
            intent.putExtra("seats", seats[position]);
            intent.putExtra("carId",carIds[position]);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int before, int after) {
        // Only the new value is kept; with wrapping on, it can jump from the last index straight
        // to 0.
        position = after;
    }

    /**
     * Needs carName_seats filled, so it is called only at the end of success; the range 0 to
     * length-1 makes picker values equal to array indexes.
     */
    void initNumberPicker() {
        carPicker.setMinValue(0);
        carPicker.setMaxValue(carName_seats.length-1);
        carPicker.setDisplayedValues(carName_seats);
        carPicker.setWrapSelectorWheel(true);
        carPicker.setOnValueChangedListener(this);
    }
    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the activity transition on close.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startNetworkRequestAgain(Object... objects) {
        // A retry repeats the same car-type request with the stored user id.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(int requestCode, Object object) {
        loadSuccessPage(mLoadingLayout);
        CarTypes carTypes = ((CarTypes) object);
        // No car types: the empty page, and carNames stays null, so confirm returns no car.
        if (carTypes.getCarNames().length == 0) {
            loadEmptyPage(mLoadingLayout);
            return;
        }
        carNames = carTypes.getCarNames();
        carIds = carTypes.getCarIds();
        seats = carTypes.getSeatsNumber();
        // Labels add the seat count when it is known: 5 seats gives the car name followed by
        // "(5座)", while 0 shows the bare name.
        carName_seats = new String [carNames.length];
        for (int i=0;i<carNames.length;i++){
            if (seats[i]!=0){
                carName_seats[i] = carNames[i] + "(" + seats[i] + "座)";
            }else {
                carName_seats[i] = carNames[i];
            }
        }

        initNumberPicker();
    }

    @Override
    public void fail(int requestCode, Object object) {
        // fail carries the server's message as a String, which is shown as is before the empty
        // page.
        Toast.makeText(CarPickActivity.this, (String) object, Toast.LENGTH_LONG).show();
        loadEmptyPage(mLoadingLayout);
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        Toast.makeText(CarPickActivity.this, getString(R.string.http_exception), Toast.LENGTH_LONG).show();
        loadErrorPage(mLoadingLayout);
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        Toast.makeText(CarPickActivity.this, codeToString(statusCode), Toast.LENGTH_LONG).show();
        loadErrorPage(mLoadingLayout);
    }


}
