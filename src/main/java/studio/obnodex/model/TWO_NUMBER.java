/*
 * Like THREE_NUMBER but with only base_number1 and base_number2. All fields are public, unchecked
 * and default to 0 or null.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class TWO_NUMBER implements Serializable {

    private static final long serialVersionUID = 3043376261268790167L;
    public int sn;
    public int test_number_1;
    public int guess_rank;
    public String create_time;
    public int base_number1;
    public int base_number2;
    public int rank_add;
    public int start_rank;
    public int display_times;//第幾次從布林出現變成監視號
}
