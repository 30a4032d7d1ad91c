/*
 * Handles a pick from the option list that fills the booking form's city and hospital fields. The
 * picked FormOption is written into the form state's selected holder. The branch is then chosen by
 * which view opened the picker. A city pick stores the city id in both the repository and
 * OrderDraft and refills hospitals. A hospital pick shows the center's name, address and exam sets
 * and clears the booking date. Every pick also copies OrderDraft.examSetId into the repository's
 * checkSetList.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.GoBookingbyPersonActivity;

import java.util.ArrayList;

public final class BookingItemClickListener implements AdapterView.OnItemClickListener {
    final GoBookingbyPersonActivity activity;

    public BookingItemClickListener(GoBookingbyPersonActivity goBookingbyPersonActivity) {
        this.activity = goBookingbyPersonActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FormOption option = (FormOption) parent.getItemAtPosition(position);
        String text = option.name;
        // The holder stands for the form field that opened the list; its index takes the row id,
        // cast from long to int.
        ViewItemHolder currentViewItemHolder = this.activity.formState.getSelectedItem();
        currentViewItemHolder.index = (int) id;
        if (currentViewItemHolder.view != null) {
            TextView editText = (TextView) currentViewItemHolder.view;
            Log.i("info", " GoBookingbyPersonActivity 572 : strText:" + text);
            editText.setText(text);
        }
        // The option's own id, not the row position, is the key for the city and center lookups
        // below; e.g. picking the third row whose option id is 42 stores 42.
        int i = option.id;
        View pickerSource = currentViewItemHolder.view;
        GoBookingbyPersonActivity.getRepository(this.activity).checkSetList.id = OrderDraft.examSetId;
        if (pickerSource.getId() == R.id.myeditTextCity) {
            GoBookingbyPersonActivity.getRepository(this.activity).cityList.selectedCityId = i;
            OrderDraft.cityId = GoBookingbyPersonActivity.getRepository(this.activity).cityList.selectedCityId;
            GoBookingbyPersonActivity.getCityEdit(this.activity).setText(option.name);
            // The hospital position is reset before hospitals are refilled for the new city, so a
            // hospital from the previous city does not stay chosen.
            GoBookingbyPersonActivity.resetHospitalPos(this.activity);
            GoBookingbyPersonActivity.fillHospitalsFor(this.activity, GoBookingbyPersonActivity.getRepository(this.activity).centerList);
        } else if (pickerSource.getId() == R.id.myeditTextHospital) {
            GoBookingbyPersonActivity.getRepository(this.activity).centerList.selectedCenterId = i;
            ExamCenter center = GoBookingbyPersonActivity.getRepository(this.activity).centerList.findCenter(i);
            if (center != null) {
                GoBookingbyPersonActivity.getHospitalEdit(this.activity).setText(center.name);
                GoBookingbyPersonActivity.getAddressText(this.activity).setText(center.address);
                ArrayList<PayItem> presetFor = GoBookingbyPersonActivity.getRepository(this.activity).centerList.loadPayItems(i);
                // The exam set list is shown and given a new adapter only when the center has at
                // least one pay item; with none, its visibility and adapter are left untouched.
                if (presetFor.size() > 0) {
                    GoBookingbyPersonActivity.getExamSetList(this.activity).setVisibility(View.VISIBLE);
                    ExamSetAdapter listAdapter = new ExamSetAdapter(GoBookingbyPersonActivity.getContext(this.activity), presetFor);
                    GoBookingbyPersonActivity.getExamSetList(this.activity).setAdapter(listAdapter);
                    // Runs directly, not posted, right after the new adapter is set on the exam
                    // set list.
                    new ListHeightAdjuster(this.activity).run();
                }
            }
            // Any chosen date belonged to the previous hospital, so the date field and
            // OrderDraft.bookDate are cleared and the calendar refreshed, even when no center was
            // found for the id.
            GoBookingbyPersonActivity.getDateEdit(this.activity).setText("");
            OrderDraft.bookDate = "";
            GoBookingbyPersonActivity.refreshCalendar(this.activity);
        }
    }
}
