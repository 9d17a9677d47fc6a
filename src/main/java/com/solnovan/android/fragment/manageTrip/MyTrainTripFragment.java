/*
 * Shows a vertical list of the user's train trips, filled by MyTrainTripAdapter, under a blue
 * header titled from the my_train_trips string. onCreateView inflates the layout and
 * initComponents looks up its views. setListener and prepareViews then use those references, so
 * the lookups must come first. The add button pushes a TrainSchedule screen on top, and the back
 * button hands control to the host activity.
 */
package com.solnovan.android.fragment.manageTrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.adapter.MyTrainTripAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.utils.FragmentUtil;

public class MyTrainTripFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MyTrainTripFragment";
    private RecyclerView rv_my_train;
    private MyTrainTripAdapter myTrainTriptAdapter;
    private CustomButton btn_add_train;
    private ImageButton ivBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_train_trip, container, false);
    }

    @Override
    public void initComponents(View view) {
        ivBack = view.findViewById(R.id.ivBack);
        rv_my_train = view.findViewById(R.id.rv_my_train);
        btn_add_train = view.findViewById(R.id.btn_add_train);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        btn_add_train.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, true, false, false,
                getResources().getString(R.string.my_train_trips), R.color.colorWhite,
                false, false, false,
                0, 0, false);

        // Fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change. The list is laid out top to bottom, not reversed.
        rv_my_train.setHasFixedSize(true);
        rv_my_train.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setTripsAdapter();
    }

    private void setTripsAdapter() {

        myTrainTriptAdapter = new MyTrainTripAdapter(mContext);
        rv_my_train.setAdapter(myTrainTriptAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_add_train:
                // Adds TrainSchedule on top under the tag TEST1 with no transition animation. That
                // tag is the name the fragment can later be found by.
                addNewFragment(mActivity,
                        new TrainSchedule(), "TEST1",
                        FragmentUtil.ANIMATION_TYPE.NONE);
                break;
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }

}
