/*
 * Shows a searchable list of country, state or city names read from bundled JSON assets and
 * returns the tapped name to the caller. The "Type" extra (1, 2 or 3) picks the asset file and the
 * title, and for cities the "State" extra picks which state's cities are kept. Names are loaded
 * once into a reference list, and a filtered copy feeds the adapter and is rebuilt on each edit of
 * the search box. A tap writes the name and type into the launching intent, sets result code 33
 * and closes the screen after a short delay.
 */
package com.evvodex.tunedealer2.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evvodex.tunedealer2.Extension.BaseActivity;
import com.evvodex.tunedealer2.Model.AddressEntity.CityRootEntity;
import com.evvodex.tunedealer2.Model.AddressEntity.CountryRootEntity;
import com.evvodex.tunedealer2.Model.AddressEntity.StateRootEntity;
import com.evvodex.tunedealer2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ListViewAc extends BaseActivity {
    /**
     * Result code set when a name is picked, so callers match on 33 rather than on the standard OK
     * code.
     */
    public static final int LIST_RESULT_CODE = 33;
    @BindView(R.id.list_selector_ListView)
    ListView mListView;
    @BindView(R.id.list_selector_etSearch)
    EditText etSearch;
    private Activity mActivity;
    private Intent mIntent;
    private String mSelectedItem;
    private SimpleAdapter lvAdapter;
    /**
     * Names currently shown. The adapter always reads this field, so reassigning it, as the
     * empty-query branch does, still takes effect.
     */
    private List<String> mCollection;
    /**
     * Full list loaded from the assets. Filtering never changes it, so clearing the search
     * restores every name.
     */
    private List<String> mReferenceCollection;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_list_selector);

        mActivity = this;
        mIntent = getIntent();
        mReferenceCollection = new ArrayList<>();

        // Throws if the activity was started without extras. Any value other than 1, 2 or 3 leaves
        // the title null and the list empty.
        mType = mIntent.getExtras().getInt("Type");

        String title = null;
        switch (mType) {
            case 1:
                title = getString(R.string.select_country_dealer_registration);
                break;
            case 2:
                title = "Select State";
                break;
            case 3:
                title = "Select City";
                break;
        }
        SetAppToolbarTitle(title);

        // The fields are looked up directly here, before the search listener and the adapter that
        // use them are created.
        mListView = findViewById(R.id.list_selector_ListView);
        etSearch = findViewById(R.id.list_selector_etSearch);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                // The query and each name are uppercased before the contains check. Only city
                // names are uppercased when they are loaded.
                if (searchText.trim().length() != 0) {
                    // The list is rebuilt from the reference list on every edit, so deleting
                    // characters widens the result again; for example "in" shortened to "i"
                    // matches more names.
                    mCollection.clear();
                    for (int i = 0; i < mReferenceCollection.size(); i++) {
                        if (mReferenceCollection.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                            mCollection.add(mReferenceCollection.get(i));
                        }
                    }
                    lvAdapter.notifyDataSetChanged();
                } else {
                    // A blank or whitespace-only query shows a fresh copy of every loaded name.
                    mCollection = new ArrayList<>(mReferenceCollection);
                    lvAdapter.notifyDataSetChanged();
                }
            }
        });

        // This runs at once on the calling thread, so the reference list is full before
        // mCollection is copied from it below.
        new Runnable() {
            @Override
            public void run() {
                String data = "";
                if (mType == 1) {
                    data = readJsonFromAssets("Country.json");
                    if (data != null && !data.isEmpty()) {
                        Gson json = new Gson();
                        CountryRootEntity objEntity = json.fromJson(data, CountryRootEntity.class);
                        CountryRootEntity.CountryEntity[] resultEntity = objEntity.getCountryEntity();
                        for (CountryRootEntity.CountryEntity entity : resultEntity) {
                            mReferenceCollection.add(entity.getName());
                        }
                    }
                } else if (mType == 2) {
                    data = readJsonFromAssets("State.json");
                    if (data != null && !data.isEmpty()) {
                        Gson json = new Gson();
                        StateRootEntity objEntity = json.fromJson(data, StateRootEntity.class);
                        StateRootEntity.StateEntity[] resultEntity = objEntity.getStateEntity();
                        for (StateRootEntity.StateEntity entity : resultEntity) {
                            mReferenceCollection.add(entity.getStateName());
                        }
                    }
                } else if (mType == 3) {
                    // The value stays -1 if no state name matches, and the stateID > 0 check then
                    // skips the city file, leaving the list empty.
                    int stateID = -1;
                    String state = getIntent().getStringExtra("State");
                    String stateJson = readJsonFromAssets("State.json");
                    data = readJsonFromAssets("City.json");
                    if(stateJson != null && !stateJson.isEmpty()){
                        Gson json = new Gson();
                        StateRootEntity objEntity = json.fromJson(stateJson, StateRootEntity.class);
                        StateRootEntity.StateEntity[] resultEntity = objEntity.getStateEntity();
                        for(int i = 0; i < resultEntity.length; i++){
                            // The match is exact and case-sensitive, and if several states share
                            // the name, the last one's ID is kept. A non-numeric ID makes parseInt
                            // throw NumberFormatException.
                            if(resultEntity[i].getStateName().equals(state)){
                                stateID = Integer.parseInt(resultEntity[i].getStateID());
                            }
                        }

                        if (stateID > 0 && data != null && !data.isEmpty()) {
                            Gson json2 = new Gson();
                            CityRootEntity objEntity2 = json2.fromJson(data, CityRootEntity.class);
                            CityRootEntity.CityEntity[] resultEntity2 = objEntity2.getCityEntity();
                            for (CityRootEntity.CityEntity cityEntity : resultEntity2) {
                                if (cityEntity.getStateID() == stateID) {
                                    mReferenceCollection.add(cityEntity.getCityName().toUpperCase());
                                }
                            }
                        }
                    }
                }
            }
        }.run();

        mCollection = new ArrayList<>(mReferenceCollection);
        lvAdapter = new SimpleAdapter();
        mListView.setAdapter(lvAdapter);
    }

    /**
     * Reads a whole asset into a UTF-8 string, sizing the buffer from available(). Returns null on
     * any IOException, which each caller treats like an empty file.
     */
    private String readJsonFromAssets(String filePath){
        String json;
        try {
            InputStream is = getAssets().open(filePath);
            int sizeOfFile = is.available();
            byte[] bufferBytes = new byte[sizeOfFile]; //Declaring array for bytes to store buffer value
            is.read(bufferBytes); //fetch from file
            is.close(); //close stream
            //Set encoding and convert byte array to string
            json = new String(bufferBytes, "UTF-8");
        }catch (IOException ex){
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Adapter over mCollection. Row count and text come from the live list, so calling
     * notifyDataSetChanged after filtering is enough to redraw.
     */
    class SimpleAdapter extends BaseAdapter {

        public SimpleAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return mCollection.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the name; rows read their names straight from
            // mCollection.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses a recycled row when one is given and inflates a new one only when none is
            // available.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_selector, parent, false);
            }
            TextView tvValue = convertView.findViewById(R.id.list_selector_TextView);
            tvValue.setText(mCollection.get(position));
            // The listener is replaced on every bind, so a recycled row always reports the name at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mSelectedItem = mCollection.get(position);
                    notifyDataSetChanged();
                    // The extras go onto the intent that started this activity, and that intent is
                    // handed back as the result, so the caller also sees its original extras such
                    // as "State".
                    mIntent.putExtra("SelectedItem", mSelectedItem);
                    mIntent.putExtra("Type", mType);
                    mActivity.setResult(LIST_RESULT_CODE, mIntent);
                    // After 500 ms the keyboard opened by the search box is hidden and the
                    // activity finishes, returning the result set above.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                            finish();
                        }
                    }, 500);

                }
            });

            return convertView;
        }
    }
}
