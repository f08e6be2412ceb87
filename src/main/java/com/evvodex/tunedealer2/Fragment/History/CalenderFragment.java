/*
 * Shows a bottom sheet with a calendar that stops at today. OK hands the selected dates to the
 * host activity through FilterByDates and closes the sheet, and Cancel only closes it. The host
 * reference is captured in onAttach, before the view and its click handlers exist.
 */
package com.evvodex.tunedealer2.Fragment.History;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvodex.tunedealer2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalenderFragment extends BottomSheetDialogFragment {
    private CalendarView calendarView;
    List<Calendar> mSelectedDatesList = new ArrayList<>();
    private FilterByDates filterByDates;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured when the view is created, and used both as the calendar's upper limit and for the
     * check on OK.
     */
    private Calendar todaysDate;
    private Button btnOkay, btnCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.item_calendar_view, container, false);
        todaysDate = Calendar.getInstance();
        calendarView = view.findViewById(R.id.simpleCalendarView); // get the reference of CalendarView
        calendarView.setMaximumDate(todaysDate);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnOkay = view.findViewById(R.id.btnOkay);

        btnOkay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // An empty selection shows a prompt and keeps the sheet open.
                if(calendarView.getSelectedDates().size() > 0){
                    mSelectedDatesList = calendarView.getSelectedDates();
                    Calendar compareDate = Calendar.getInstance();
                    // Only the last entry of the selected list is compared with todaysDate.
                    // Because todaysDate includes the time of creation, a sheet left open past
                    // midnight still measures against the earlier day.
                    compareDate.setTime(new Date(mSelectedDatesList.get(mSelectedDatesList.size() - 1).getTimeInMillis()));
                    if(compareDate.after(todaysDate)){
                        Toast.makeText(getContext(), R.string.error_selecting_end_date, Toast.LENGTH_LONG).show();
                    }else {
                        // The sheet is dismissed only after the callback returns, so the host
                        // receives the dates while the sheet is still showing.
                        filterByDates.setDateCallback(mSelectedDatesList);
                        CalenderFragment.this.dismiss();
                    }
                }else {
                    Toast.makeText(getContext(), R.string.select_date, Toast.LENGTH_LONG).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                CalenderFragment.this.dismiss();
            }
        });
        return view;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement FilterByDates, the cast throws, the
            // exception is only printed, and filterByDates stays null.
            filterByDates = ((FilterByDates) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity; it receives the list of dates that the calendar reports as
     * selected.
     */
    public interface FilterByDates {
        void setDateCallback(List<Calendar> date);
    }
}
