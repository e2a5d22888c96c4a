/*
 * Checks a date picked for CashierSummary's range and, if it passes, stores it on the summary;
 * pickType chooses whether the start or the end bound is set. Each branch writes the picked date,
 * today and the other bound as MM/dd/yyyy strings, parses them with SimpleDateFormat, and compares
 * them as seconds. A date after today, a start after the end, or an end before the start is
 * refused with a toast. An accepted date is kept twice, as yyyy-MM-dd for display and queries and
 * as MM-dd-yyyy for later comparisons.
 */
package com.lorroren.ui.manager;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.lorroren.util.DateTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class SummaryDateListener implements DatePickerDialog.OnDateSetListener {
    final CashierSummary summary;

    SummaryDateListener(final CashierSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        // The calendar is read only for today's day of month.
        final Calendar calendar = Calendar.getInstance();
        // equals compares pickType's content, not identity; a value matching neither type makes
        // the pick do nothing.
        if (summary.pickType.equals(summary.startPickType)) {
            // today is parsed with the same MM/dd/yyyy pattern as the picked date, so getDateFromMonthStart
            // must return that format.
            final String today = DateTimeUtil.getDateFromMonthStart(calendar
                    .get(Calendar.DAY_OF_MONTH) - 1);
            final StringBuilder builder = new StringBuilder();
            // DatePicker months start at 0, so month + 1 is written; month 0 is written as
            // January's number.
            final String selectDate = builder.append(DateTimeUtil.Tow_Zero(month + 1)).append("/")
                    .append(DateTimeUtil.Tow_Zero(dayOfMonth)).append("/").append(year).toString();
            // When set by this listener, endDateFormatted is MM-dd-yyyy, so swapping dashes for
            // slashes lets it parse with the same pattern.
            final String endDate = summary.endDateFormatted.replace("-", "/");
            // A date-only pattern parses to local midnight, so all three values compare by
            // calendar day.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date todayDate = null;
            Date selectedDate = null;
            Date endQueryDate = null;
            try {
                todayDate = simpleDateFormat.parse(today);
                selectedDate = simpleDateFormat.parse(selectDate);
                endQueryDate = simpleDateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Dividing milliseconds by 1000 gives seconds; the comparisons below are strict, so
            // picking today or the same day as the end is accepted.
            final long todayStamp = todayDate.getTime() / 1000L;
            final long selectedStamp = selectedDate.getTime() / 1000L;
            final long endStamp = endQueryDate.getTime() / 1000L;

            // The start date must not be after today or after the end date.
            if (selectedStamp > todayStamp)
                Toast.makeText(summary, "请选择今日及以前的日期!", Toast.LENGTH_SHORT).show();
            else if (selectedStamp > endStamp)
                Toast.makeText(summary, "开始日期不能晚于结束日期!", Toast.LENGTH_SHORT).show();
            else {
                // startDate is shown in the text view, and SummaryItemClickListener strips its
                // dashes for the query.
                summary.startDate = new StringBuilder().append(year)
                        .append("-").append(DateTimeUtil.Tow_Zero(month + 1))
                        .append("-").append(DateTimeUtil.Tow_Zero(dayOfMonth))
                        .toString();
                // startDateFormatted keeps MM-dd-yyyy so the end branch can turn it back into a
                // parsable MM/dd/yyyy string.
                summary.startDateFormatted = new StringBuilder(String.valueOf(DateTimeUtil.Tow_Zero(month + 1)))
                        .append("-").append(DateTimeUtil.Tow_Zero(dayOfMonth)).append("-").append(year).toString();
                summary.startDateText.setText(summary.startDate);
            }
        } else if (summary.pickType.equals(summary.endPickType)) {
            final String today = DateTimeUtil.getDateFromMonthStart(calendar
                    .get(Calendar.DAY_OF_MONTH) - 1);
            // Mirrors the start branch with the roles swapped: the stored start bound becomes the
            // lower limit for the picked end.
            final String startDate = summary.startDateFormatted.replace("-", "/");
            final StringBuilder builder = new StringBuilder();
            final String selectDate = builder.append(DateTimeUtil.Tow_Zero(month + 1)).append("/")
                    .append(DateTimeUtil.Tow_Zero(dayOfMonth)).append("/").append(year).toString();
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date todayDate = null;
            Date startQueryDate = null;
            Date selectedDate = null;
            try {
                todayDate = simpleDateFormat.parse(today);
                startQueryDate = simpleDateFormat.parse(startDate);
                selectedDate = simpleDateFormat.parse(selectDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final long todayStamp = todayDate.getTime() / 1000L;
            final long startStamp = startQueryDate.getTime() / 1000L;
            final long selectedStamp = selectedDate.getTime() / 1000L;

            // An end on the same day as the start passes, since only strictly earlier ends are
            // refused.
            if (selectedStamp > todayStamp)
                Toast.makeText(summary, "请选择今日及以前的日期!", Toast.LENGTH_SHORT).show();
            else if (selectedStamp < startStamp)
                Toast.makeText(summary, "结束日期不能早于开始日期!", Toast.LENGTH_SHORT).show();
            else {
                // endDate feeds the display and the query; endDateFormatted feeds later start-date
                // checks.
                summary.endDate = new StringBuilder().append(year).append("-")
                        .append(DateTimeUtil.Tow_Zero(month + 1))
                        .append("-").append(DateTimeUtil.Tow_Zero(dayOfMonth)).toString();
                summary.endDateFormatted = new StringBuilder().append(DateTimeUtil.Tow_Zero(month + 1)).append("-")
                        .append(DateTimeUtil.Tow_Zero(dayOfMonth)).append("-").append(year).toString();
                summary.endDateText.setText(summary.endDate);
            }
        }
    }
}
