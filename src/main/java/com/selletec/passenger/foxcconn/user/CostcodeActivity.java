/*
 * Edits a list of cost codes and returns it to the caller. Codes arrive as a comma-separated
 * "costcode" extra and are split into rows. The user can add a row from the input field or delete
 * one, and the finish button returns all rows joined by commas with result code 20. viewStringMap
 * is the shared state: each row view maps to its code, and it alone drives the duplicate check,
 * the count limit and the returned string. The container holds the same views in display order.
 */
package com.selletec.passenger.foxcconn.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class CostcodeActivity extends BaseActivity {

    @BindView(R.id.tittle_text_view)
    TextView tittleText;            //标题
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;               //确定按钮
    @BindView(R.id.tittle_text_left_button)
    RelativeLayout relativeLayout;               //返回
    @BindView(R.id.cost_code_contianer)
    LinearLayout contianer_ll;
    @BindView(R.id.input_cost_et)
    EditText editText;
    LayoutInflater inflater;
    /**
     * Keys are inflated row views and values are their codes; being a HashMap, it is iterated in
     * no fixed order, not in display order.
     */
    Map<View, String> viewStringMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costcode);
        ButterKnife.bind(this);
        initTittleBar();
        initView();
    }


    void initView() {
        inflater = getLayoutInflater();
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The returned string is built from the map, not from the container, so delete
                // must keep both in step.
                intent.putExtra("costcode", getData(viewStringMap));
                setResult(20, intent);
                finish();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String data = getIntent().getStringExtra("costcode");

        // A null or empty extra leaves the list empty. Otherwise "A,B" is split into two rows, A
        // and B, each passing through the same limit and duplicate checks.
        if (data != null && !"".equals(data)) {
            String datas[] = data.split(",");
            for (String str : datas) {
                addView(str);
            }
        }
    }



    void initTittleBar() {
        tittleText.setText(getString(R.string.add_costcode));
        rightBt.setVisibility(View.VISIBLE);
        rightBt.setText(getString(R.string.finish));
    }

    /**
     * 新增view
     */
    public void addView(View view) {
        // The View argument is unused. The text is taken untrimmed, so only a truly empty field is
        // refused and a lone space is accepted as a code.
        String str = editText.getText().toString();

        if ("".equals(str)) {
            ShowToast(getString(R.string.cost_code_empty), Toast.LENGTH_SHORT);

        } else {
            addView(str);
        }
    }

    boolean checkCode(String data) {
        // Linear scan of the map values; returns true only when no row already holds the same
        // text, compared case-sensitively.
        for (View v : viewStringMap.keySet()) {
            String cost = viewStringMap.get(v);
            if (data.equals(cost)) {
                return false;
            }
        }
        return true;
    }


    //将费用代码拼接为用逗号隔开的字符串
    String getData(Map<View, String> viewStringMap) {
        String data = "";
        for (View view : viewStringMap.keySet()) {
            String cost = viewStringMap.get(view);
            // Each code is prepended. Visiting A then B gives "A," and then "B,A,", and the
            // trailing comma is cut below to give "B,A"; an empty map returns "".
            data = cost + "," + data;
        }
        if (!data.equals("")) {
            data = data.substring(0, data.length() - 1);
        }
        return data;
    }

    void addView(String data) {
        // Rejects once the map already holds more than 7 entries, so at most 8 rows exist; a ninth
        // add only shows the limit toast.
        if (viewStringMap.size() > 7) {
            ShowToast(getString(R.string.cost_code_max), Toast.LENGTH_SHORT);
        } else {
            // The row is inflated with no parent and is attached to the container only after the
            // duplicate check passes.
            final View parentView = inflater.inflate(R.layout.view_costcode_ll, null);
            TextView costcode_tv = (TextView) parentView.findViewById(R.id.costcode_tv);
            ImageView delete_imagr = (ImageView) parentView.findViewById(R.id.delete_img);

            costcode_tv.setText(data);
            delete_imagr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete removes the row from both the container and the map so the display
                    // and the returned data agree.
                    contianer_ll.removeView(parentView);
                    viewStringMap.remove(parentView);
                }
            });
            if (checkCode(data)) {
                viewStringMap.put(parentView, costcode_tv.getText().toString());
                contianer_ll.addView(parentView);
                // The input is cleared only when a row is actually added, so a refused code stays
                // in the field for editing.
                editText.setText("");
            } else {
                ShowToast(getString(R.string.cost_code_repeated), Toast.LENGTH_SHORT);
            }
        }
    }
}
