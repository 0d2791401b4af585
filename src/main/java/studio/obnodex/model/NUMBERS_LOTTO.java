/*
 * Same fields as NUMBERS, declared in another order. HomeFragment shows it as the lotto block and
 * calls substring(0,10) on number_date, so a null or shorter date throws there.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class NUMBERS_LOTTO implements Serializable {

    private static final long serialVersionUID = 3181643742495230978L;
    public int number_rank;
    public int number_1;
    public int number_2;
    public int number_3;
    public int number_4;
    public int number_5;
    public int number_6;
    public String number_date;
    public int number_sp;
    public String create_man;
    public String create_time;
}
