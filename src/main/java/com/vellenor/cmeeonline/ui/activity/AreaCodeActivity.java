/*
 * Lists the country calling codes reported by SMSSDK, sorted by number, and stores the tapped one
 * in SharedPref under "AreaCode" before closing. initView binds an empty list to the adapter,
 * registers an SMSSDK event handler and asks for the supported countries. The handler shows errors
 * as a toast and hands a country list to a background task. That task parses and sorts the codes,
 * then refills the adapter's list on the UI thread. The handler is unregistered in onDestroy.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.AreaCodeAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public class AreaCodeActivity extends XActivity {
    private EventHandler eventHandler;
    private ListView AreaCode_ListView;

    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private List<Integer> areaCodeList = new ArrayList<Integer>();
    private AreaCodeAdapter areaCodeAdapter;
    private AsyncTaskAreaCode asyncTaskAreaCode;
    private SharedPref globalVariablesp;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_code_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * No presenter is used by this screen.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.RegisterVC_CountryZone_Title);
    }



    @Override
    public void initView() {
        // Context and SharedPref are set here, not in init, because initView is the only setup
        // hook this class overrides.
        context = this;
        globalVariablesp = SharedPref.getInstance(context);
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // SMSSDK reports failures by passing a Throwable as data. The toast is posted
                // through runOnUiThread so it is shown on the UI thread whichever thread delivers
                // the event.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    final String msg = throwable.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }else {
                    // event 1: supported countries list received
                    if (event == 1){
                        // Each entry carries a "zone" value. The background task parses and sorts
                        // these off the UI thread into a list of its own.
                        list = (ArrayList<HashMap<String, Object>>) data;
                        asyncTaskAreaCode =  new AsyncTaskAreaCode();
                        // An empty params array is passed; doInBackground ignores its arguments
                        // and reads the list field.
                        asyncTaskAreaCode.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[0]);
                    }
                }
            }
        };

        SMSSDK.registerEventHandler(eventHandler);
        AreaCode_ListView = (ListView) findViewById(R.id.listView);
        // The adapter holds areaCodeList itself, so refilling that list and notifying updates the
        // rows without a new adapter.
        areaCodeAdapter =  new AreaCodeAdapter(context,areaCodeList);
        AreaCode_ListView.setAdapter(areaCodeAdapter);
        AreaCode_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position indexes the same sorted list the adapter shows, so the stored value
                // is exactly the code on the tapped row.
                globalVariablesp.putInt("AreaCode",areaCodeList.get(position));
                finish();
            }
        });
        // Must come after registerEventHandler so the reply reaches the handler above.
        SMSSDK.getSupportedCountries();


    }

    class AsyncTaskAreaCode extends AsyncTask<Integer, Integer, List<Integer>> {
        @Override
        protected List<Integer> doInBackground(Integer[] params) {
            List<Integer> codes = new ArrayList<Integer>();
            for (int i =0; i<list.size(); i++){
                // The zone value is turned into a string and parsed as an int, for example "86"
                // gives 86; a non-numeric zone throws NumberFormatException.
                codes.add(Integer.parseInt(""+list.get(i).get("zone")));
            }
            // Sorting as integers puts 7 before 44 before 852, where string order would put "44"
            // before "7".
            Collections.sort(codes);
            return codes;
        }

        @Override
        protected void onPostExecute(List<Integer> result) {

            // The adapter's list is rebuilt and notified only here, on the UI thread.
            areaCodeList.clear();
            areaCodeList.addAll(result);
            areaCodeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
