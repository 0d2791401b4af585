/*
 * Has the same fields as LOC_NUMBER except location, which it lacks. Fields are public and
 * unchecked and start at 0 or null.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class UNLOC_NUMBER implements Serializable {

    private static final long serialVersionUID = -3327465451814837104L;
    public int sn;
    public int test_number_1;
    public int guess_rank;
    public String create_time;
    public int test_number_3;
    public int test_number_2;
    public int base_number;
    public int test_number_count;
    public int rank_add;
    public int start_rank;
    public int display_times;//第幾次從布林出現變成監視號
}
