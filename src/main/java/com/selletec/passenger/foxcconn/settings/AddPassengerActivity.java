/*
 * Adds a common passenger by name and phone, either typed in or picked from the device contacts.
 * Submitting checks that the name is not empty and that ValidateUtil.isMobileNO accepts the phone.
 * It then posts both values with the stored user id and handles the reply through the HttpCallback
 * methods, closing the screen only on success. Picking a contact first asks for READ_CONTACTS
 * where runtime permissions apply, then opens a phone picker whose chosen row fills both fields.
 */
package com.selletec.passenger.foxcconn.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.routes.PassengerTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.utils.ValidateUtil;
import com.loopj.android.http.RequestParams;

public class AddPassengerActivity extends BaseActivity implements HttpCallback{
    @BindView(R.id.add_passenger_name_text)
    EditText addPassengerNameText;
    @BindView(R.id.add_passenger_phone_text)
    EditText addPassengerPhoneText;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    /**
     * Used as the code for both the permission request and the picker result. These arrive through
     * different callbacks, so sharing the value does not clash.
     */
    private static final int READ_CONTACTS_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        ButterKnife.bind(this);
        initTittleBar();
    }

    @OnClick(R.id.add_passenger_button)
    void onAddPassengerButtonClick() {
        // The name is checked first, so when both fields are bad only the name message appears.
        if (addPassengerNameText.getText().toString().isEmpty()) {
            ShowToast(getResources().getString(R.string.name_is_empty), Toast.LENGTH_SHORT);
        } else if (!ValidateUtil.isMobileNO(addPassengerPhoneText.getText().toString())) {
            ShowToast(getResources().getString(R.string.phone_is_empty), Toast.LENGTH_SHORT);
        } else {
            SharedPreferences share = getSharedPreferences("andaAccount", MODE_PRIVATE);
            RequestParams params = new RequestParams();
            // If no user id has been stored, -1 is sent.
            params.put("user_id", share.getInt("user_id", -1));
            params.put("phone", addPassengerPhoneText.getText().toString());
            params.put("name", addPassengerNameText.getText().toString());
            PassengerTask.addPassengers(AddPassengerActivity.this, params, PassengerTask.ADD_PASSENGER, AddPassengerActivity.this);
        }
    }

    void initTittleBar() {
        tittleText.setText(getString(R.string.add_common_passenger));
        // The right title button is not used on this screen.
        rightBt.setVisibility(View.GONE);
    }


    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @OnClick(R.id.open_contacts_button)
    void openContacts() {
        // Runtime permission checks start at API 23; below that, READ_CONTACTS is granted at
        // install and the picker opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionResult = ContextCompat.checkSelfPermission(AddPassengerActivity.this, Manifest.permission.READ_CONTACTS);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                // If the user grants the permission, the picker opens from
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(AddPassengerActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_CODE);
            } else {
                startContactsActivity();

            }
        } else {
            startContactsActivity();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_CODE) {
            // An interrupted permission request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startContactsActivity();
            } else {
                // On denial, a message is shown and the fields stay as they were.
                ShowToast(getString(R.string.no_contact_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void startContactsActivity() {
        Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        // The phone list MIME type makes the picker return a phone data row, which is why
        // onActivityResult can read NUMBER from it.
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, READ_CONTACTS_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case READ_CONTACTS_CODE:
                    Uri contactData = data.getData();
                    // managedQuery leaves the cursor's lifecycle to this activity, so the cursor
                    // is not closed here.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    // An empty cursor leaves both fields unchanged.
                    if (c.moveToFirst()) {
                        String phone = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        addPassengerNameText.setText(c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));
                        // Spaces are removed so that a formatted number such as "123 4567 8901"
                        // becomes "12345678901" before it is validated on submit.
                        addPassengerPhoneText.setText(phone.replace(" ", ""));
                    }
                    break;
            }

        }

    }

    /**
     * Only one request type is made here, so request_code is not checked. Only success closes the
     * screen; the other callbacks keep the entries so the user can try again.
     */
    @Override
    public void success(int request_code, Object data) {
        ShowToast((String) data, Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void fail(int request_code, Object data) {
        ShowToast((String) data, Toast.LENGTH_SHORT);
    }

    @Override
    public void exception(int request_code,int statusCode) {
        ShowToast(getString(R.string.http_exception), Toast.LENGTH_SHORT);
    }

    @Override
    public void failure(int request_code,int statusCode) {
        ShowToast(codeToString(statusCode), Toast.LENGTH_SHORT);
    }
}
