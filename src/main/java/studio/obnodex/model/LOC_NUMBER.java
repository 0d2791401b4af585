/*
 * Serializable, method-free holder of ints plus a create_time string. The class itself enforces
 * none of the rules its comments describe, such as test_number_count being only 1 or 2.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class LOC_NUMBER implements Serializable {

    private static final long serialVersionUID = 8509923011294947460L;
    public int sn;
    public int location;
    public int test_number_1;
    public int guess_rank;//演算的排名
    public String create_time;
    public int test_number_3;
    public int test_number_2;
    public int base_number;
    public int test_number_count;//1: 一個變數 2: 兩個變數
    public int rank_add;//每次未中獎給分 +1
    public int start_rank;//開始堆積給分的期別
    public int display_times;//第幾次從布林出現變成監視號
}
