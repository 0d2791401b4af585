/*
 * Serializable holder read by HomeFragment, which shows number_1 to number_6, number_sp,
 * number_rank and the first ten characters of number_date, so that date needs at least ten
 * characters.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class NUMBERS implements Serializable {
    private static final long serialVersionUID = 337104371619892116L;
    public int number_rank;
    public String number_date;
    public int number_1;
    public int number_2;
    public int number_3;
    public int number_4;
    public int number_5;
    public int number_6;
    public int number_sp;
    public String create_time;
    public String create_man;
}
