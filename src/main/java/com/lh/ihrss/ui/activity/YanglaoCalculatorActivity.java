/*
 * Pension estimate form with six whole-number fields. onCreate assigns and labels the fields, then
 * calls loadConfig, which asks the server for default values and fills in the fields. The confirm
 * button calls calculate. calculate parses and checks the six values, sends them to the
 * calculation endpoint and shows each returned key and value in a dialog.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResultMap;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.activity.base.BaseAppActivity;
import com.lh.ihrss.ui.widget.MyFormView;
import com.lh.ihrss.util.InputValidator;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity - 养老测算
 */
public class YanglaoCalculatorActivity extends BaseAppActivity {

    /**
     * These are assigned in onCreate before loadConfig runs, so its callback can fill them in.
     */
    private MyFormView mySalaryView;
    private MyFormView averageSalaryView;
    private MyFormView paymentYearsView;
    private MyFormView myRateView;
    private MyFormView averageRateView;
    private MyFormView retireAgeView;


    /**
     * Sends no parameters; the reply's attach map holds one default value for each field.
     */
    private void loadConfig() {
        Map<String, String> params = new HashMap<String, String>();
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.get(ApiClient.ihrssApiUrl("my/shebao/getCalculateConfig.do"), params)
                .enqueue(new ApiCallback(this, null, CommonResultMap.class) {
            public void onResult(CommonResultMap result) {
                // The reply keys map to the fields as my_salary, ave_salary, retire_age, pay_year,
                // my_rate and ave_rate. A null map leaves every field as typed, and an exception
                // while filling shows a toast instead.
                Map<String,String> attach = result.getAttach();
                if(attach!=null){
                    try {
                        mySalaryView.setText(attach.get("my_salary"));
                        averageSalaryView.setText(attach.get("ave_salary"));
                        retireAgeView.setText(attach.get("retire_age"));
                        paymentYearsView.setText(attach.get("pay_year"));
                        myRateView.setText(attach.get("my_rate"));
                        averageRateView.setText(attach.get("ave_rate"));
                    }catch (Exception e){
                        ToastUtils.show(YanglaoCalculatorActivity.this, "获取缺省值错误");
                    }
                }
            }

            @Override
            public void onSuccess(Result result) {
                // The cast matches the CommonResultMap class given to ApiCallback.
                this.onResult((CommonResultMap)result);
            }
        });
    }

    private void calculate(){
        Map<String, String> params = new HashMap<String, String>();
        int mySalary;
        int averageSalary;
        int paymentYears;
        int myRate;
        int averageRate;
        int retireAge;
        try {
            // An empty field or a non-integer such as "5000.5" throws here. The catch below shows
            // the format toast and no request is sent.
            mySalary = Integer.parseInt(this.mySalaryView.getText());
            averageSalary = Integer.parseInt(this.averageSalaryView.getText());
            paymentYears = Integer.parseInt(this.paymentYearsView.getText());
            myRate = Integer.parseInt(this.myRateView.getText());
            averageRate = Integer.parseInt(this.averageRateView.getText());
            retireAge = Integer.parseInt(this.retireAgeView.getText());

            // The checks stop at the first bad value, in this order: own salary, average salary,
            // years, retire age, own rate, average rate. Rates are whole percents, so 10 means
            // 10%.
            if(!InputValidator.isValidSalary(mySalary)){
                ToastUtils.show(this, "我的缴费基数输入错误");
                return;
            }

            if(!InputValidator.isValidSalary(averageSalary)){
                ToastUtils.show(this, "社会平均工资输入错误");
                return;
            }

            if(!InputValidator.isValidPayYears(paymentYears)){
                ToastUtils.show(this, "缴费年限输入错误");
                return;
            }

            if(!InputValidator.isValidRetireAge(retireAge)){
                ToastUtils.show(this, "退休年龄输入错误");
                return;
            }

            if(!InputValidator.isValidRate(myRate)){
                ToastUtils.show(this, "我的工资增长率输入错误");
                return;
            }

            if(!InputValidator.isValidRate(averageRate)){
                ToastUtils.show(this, "社会平均工资增长率输入错误");
                return;
            }


            // The request names (mySalary, aveSalary, ...) differ from the config reply keys
            // (my_salary, ave_salary, ...).
            params.put("mySalary",String.valueOf(mySalary));
            params.put("aveSalary",String.valueOf(averageSalary));
            params.put("payYear",String.valueOf(paymentYears));
            params.put("myRate",String.valueOf(myRate));
            params.put("aveRate",String.valueOf(averageRate));
            params.put("retireAge",String.valueOf(retireAge));


        }catch (Exception e){
            ToastUtils.show(this, "填写内容的格式不正确");
            return;
        }

        // This is reached only after all six values parsed and passed their checks.
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.get(ApiClient.ihrssApiUrl("my/shebao/calculateYanglao.do"), params)
                .enqueue(new ApiCallback(this, "正在测算您的养老金...", CommonResultMap.class) {
            public void onResult(CommonResultMap result) {
               Map<String,String> attach = result.getAttach();

                StringBuffer sb = new StringBuffer();

                // Each entry becomes a "key:  value" line with newlines between them. For example,
                // {a=1, b=2} gives "a:  1\na:  2" with b on the second line, in the map's own
                // iteration order.
                for (Map.Entry<String, String> entry : attach.entrySet()) {
                    if(sb.length()>0){
                        sb.append("\n");
                    }

                    sb.append(entry.getKey()+":  "+entry.getValue());
                }




                new AlertDialog.Builder(YanglaoCalculatorActivity.this)
                        .setMessage(sb.toString())
                        .setTitle("养老金测算结果")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // The button only closes the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();


            }
            @Override
            public void onSuccess(Result result) {
                this.onResult((CommonResultMap)result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yanglao_calculator);

        ((TextView)this.findViewById(R.id.tv_title)).setText("养老测算");
        this.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before finishing, so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideSoftInput(YanglaoCalculatorActivity.this);
                YanglaoCalculatorActivity.this.finish();
            }
        });

        mySalaryView = (MyFormView) findViewById(R.id.form_view_my_salary);
        mySalaryView.setTitle("我的缴费基数");
        mySalaryView.setHint("请输入");
        mySalaryView.setUnit("元/月");
        // Number-only input without a decimal flag matches the Integer.parseInt calls in
        // calculate.
        mySalaryView.setInputType(InputType.TYPE_CLASS_NUMBER);

        averageSalaryView = (MyFormView) findViewById(R.id.form_view_average_salary);
        averageSalaryView.setTitle("上年社会月平均工资");
        averageSalaryView.setHint("请输入");
        averageSalaryView.setUnit("元/月");
        averageSalaryView.setInputType(InputType.TYPE_CLASS_NUMBER);

        paymentYearsView = (MyFormView) findViewById(R.id.form_view_payment_years);
        paymentYearsView.setTitle("预计缴纳养老保险年限");
        paymentYearsView.setHint("请输入");
        paymentYearsView.setUnit("年");
        paymentYearsView.setInputType(InputType.TYPE_CLASS_NUMBER);

        myRateView = (MyFormView) findViewById(R.id.form_view_my_rate);
        myRateView.setTitle("个人工资增长率");
        myRateView.setHint("一般为10%");
        myRateView.setUnit("%");
        myRateView.setInputType(InputType.TYPE_CLASS_NUMBER);

        averageRateView = (MyFormView) findViewById(R.id.form_view_average_rate);
        averageRateView.setTitle("社会平均工资增长率");
        averageRateView.setHint("一般为10%");
        averageRateView.setUnit("%");
        averageRateView.setInputType(InputType.TYPE_CLASS_NUMBER);

        retireAgeView = (MyFormView) findViewById(R.id.form_view_retire_age);
        retireAgeView.setTitle("预计退休年龄");
        retireAgeView.setHint("正常为60岁");
        retireAgeView.setUnit("岁");
        retireAgeView.setInputType(InputType.TYPE_CLASS_NUMBER);

        this.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });


        // Called last, after all six fields are assigned, because the reply callback writes into
        // them.
        loadConfig();

    }
}
