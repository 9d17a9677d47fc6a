/*
 * Train ride screen that switches between a card holding a vertical schedule list and a second
 * panel. prepareViews hides the panel at first, so only the card shows. btn_schedule then swaps to
 * the panel and ib_close swaps back. Both go through setVisiblity, which always shows exactly one
 * of the two. Views are looked up in initComponents and must exist before setListener and
 * prepareViews touch them.
 */
package com.solnovan.android.fragment.manageTrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.adapter.SchedulesAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.fragment.BaseFragment;

public class TrainSchedule extends BaseFragment implements View.OnClickListener {

    private RecyclerView rv_schedule;
    private SchedulesAdapter schedulesAdapter;
    private ImageButton ivBack;
    private ImageButton ib_close;
    private CardView cv_schedules;
    private RelativeLayout rl_schedule;
    private CustomButton btn_schedule;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_train_schedule, container, false);
    }

    @Override
    public void initComponents(View view) {
        rv_schedule = view.findViewById(R.id.rv_schedule);
        ivBack = view.findViewById(R.id.ivBack);
        rl_schedule = view.findViewById(R.id.rl_schedule);
        cv_schedules = view.findViewById(R.id.cv_schedules);
        ib_close = view.findViewById(R.id.ib_close);
        btn_schedule = view.findViewById(R.id.btn_schedule);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ib_close.setOnClickListener(this);
        btn_schedule.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, true, false, false,
                getResources().getString(R.string.my_train_ride), R.color.colorWhite,
                false, false, false,
                0, 0, false);

        rv_schedule.setHasFixedSize(true);
        rv_schedule.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with the panel removed, so the screen opens on the schedule card, the same state
        // setVisiblity(true) produces.
        rl_schedule.setVisibility(View.GONE);
        setSchedulesAdapter();
    }

    private void setSchedulesAdapter() {
        // The adapter gets the fixed label Schedules along with the context.
        schedulesAdapter = new SchedulesAdapter(mContext, "Schedules");
        rv_schedule.setAdapter(schedulesAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_schedule:
                setVisiblity(false);
                break;
            case R.id.ib_close:
                setVisiblity(true);
                break;
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * true shows the card and removes the panel, and false does the reverse. GONE rather than
     * INVISIBLE means the hidden view takes no layout space. For example, btn_schedule passes
     * false: the card becomes GONE and rl_schedule VISIBLE.
     */
    private void setVisiblity(boolean status) {

        cv_schedules.setVisibility(status ? View.VISIBLE : View.GONE);
        rl_schedule.setVisibility(status ? View.GONE : View.VISIBLE);
    }

}
