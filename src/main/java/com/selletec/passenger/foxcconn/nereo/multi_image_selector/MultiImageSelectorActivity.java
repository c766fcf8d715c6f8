/*
 * Builds one list of strings, with an optional camera label first and then every image path from
 * MediaStore, newest first. A plain ListView shows it, and its row positions index straight into
 * that list. Taps are routed by position and mode: the camera row launches the capture intent,
 * single mode returns the tapped path, and multi mode leaves the ticks to the list and only
 * enforces the cap. Every way out, whether a tap, the finish button or a completed photo, goes
 * through returnResult, which sets the result and closes the screen.
 */
package com.selletec.passenger.foxcconn.nereo.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's images (MediaStore) by path. In: "show_camera" (a first row that takes a
 * photo), "max_select_count", "select_count_mode" (0 single: a tap returns; 1 multi: ticks and
 * the title's right button returns). Out: "select_result", the chosen paths, with RESULT_OK.
 */
public class MultiImageSelectorActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 100;
    /**
     * Row i is paths.get(i); with show_camera the label sits at 0 and image paths start at 1.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private boolean showCamera;
    private int maxCount;
    /**
     * Set by takePhoto and read back in onActivityResult to report where the camera wrote its
     * picture.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        showCamera = getIntent().getBooleanExtra("show_camera", false);
        maxCount = getIntent().getIntExtra("max_select_count", 1);
        // Any mode value other than 1 is treated as single selection.
        final boolean multi = getIntent().getIntExtra("select_count_mode", 0) == 1;
        ((TextView) findViewById(R.id.tittle_text_view)).setText(getString(R.string.select_image));
        TextView rightBt = (TextView) findViewById(R.id.tittle_text_right_button);
        rightBt.setText(getString(R.string.finish));
        rightBt.setVisibility(multi ? View.VISIBLE : View.GONE);
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ticked rows in list order; the camera row is never left ticked, so
                // its label stays out of the result. When nothing is ticked, an empty list is
                // returned.
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    if (listView.isItemChecked(i)) result.add(paths.get(i));
                }
                returnResult(result);
            }
        });
        findViewById(R.id.tittle_text_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Added before the query so that the label is row 0.
        if (showCamera) paths.add(getString(R.string.take_photo));
        // Reads only the file-path column, newest first by DATE_ADDED; a null cursor leaves at
        // most the camera row.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
            cursor.close();
        }
        listView = (ListView) findViewById(R.id.image_list_view);
        // In single mode no row keeps a tick, so a tap only fires the listener.
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    // In multi mode the list has already ticked this row by the time the listener
                    // runs, so it is unticked here.
                    listView.setItemChecked(0, false);
                    takePhoto();
                } else if (!multi) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(paths.get(position));
                    returnResult(result);
                } else if (listView.getCheckedItemCount() > maxCount) {
                    listView.setItemChecked(position, false);
                    ShowToast(getString(R.string.select_max, maxCount), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    void takePhoto() {
        // The timestamped name gives each capture its own file in the app's pictures directory.
        cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a FileProvider content URI, whose authority must match the
        // provider declared for this package.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile));
        // Grants the camera app write access to that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the screen open and returns nothing.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            ArrayList<String> result = new ArrayList<>();
            result.add(cameraFile.getAbsolutePath());
            returnResult(result);
        }
    }

    void returnResult(ArrayList<String> result) {
        // Always sends RESULT_OK; leaving through the back button's finish() alone keeps the
        // default canceled result.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }
}
