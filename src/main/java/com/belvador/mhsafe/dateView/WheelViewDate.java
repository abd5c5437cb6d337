/*
 * Plain holder for two ints; DateView puts the hour wheel's value in one_date and the minute
 * wheel's value in two_date.
 */
package com.belvador.mhsafe.dateView;

public class WheelViewDate {
    private int one_date;

    private int two_date;

    public WheelViewDate(int one_date, int two_date) {
        this.one_date = one_date;
        this.two_date = two_date;
    }

    public int getOne_date() {
        return one_date;
    }

    public void setOne_date(int one_date) {
        this.one_date = one_date;
    }

    public int getTwo_date() {
        return two_date;
    }

    public void setTwo_date(int two_date) {
        this.two_date = two_date;
    }
}
