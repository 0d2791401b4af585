/*
 * Holds exactly the fields of LOC_NUMBER, without its comments. As a separate class with its own
 * serialVersionUID, neither type can be cast to or deserialized as the other.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class TAIL_NUMBER implements Serializable {

    private static final long serialVersionUID = 3283375027983768329L;
    public int sn;
    public int location;
    public int test_number_1;
    public int guess_rank;
    public String create_time;
    public int test_number_3;
    public int test_number_2;
    public int base_number;
    public int test_number_count;
    public int rank_add;
    public int start_rank;
    public int display_times;
}
