/*
 * Has only number_1 to number_5 and no number_sp, which is why HomeFragment's t539 block fills
 * five buttons and no special one.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class NUMBERS_T539 implements Serializable {

    private static final long serialVersionUID = -7277361362871639326L;
    public int number_rank;
    public String number_date;
    public int number_1;
    public int number_2;
    public int number_3;
    public int number_4;
    public int number_5;
    public String create_time;
    public String create_man;
}
