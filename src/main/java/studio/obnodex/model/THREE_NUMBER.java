/*
 * Serializable, method-free holder with three base_number fields instead of LOC_NUMBER's single
 * base_number, and no location, test_number_2, test_number_3 or test_number_count.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class THREE_NUMBER implements Serializable {

    private static final long serialVersionUID = -6288801319633936761L;
    public int sn;
    public int test_number_1;
    public int guess_rank;
    public String create_time;
    public int base_number1;
    public int base_number2;
    public int base_number3;
    public int rank_add;
    public int start_rank;
    public int display_times;//第幾次從布林出現變成監視號
}
