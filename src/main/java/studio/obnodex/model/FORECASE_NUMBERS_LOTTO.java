/*
 * Has the same fields as FORECASE_NUMBERS: number_rank, create_time, road_total and forty-nine
 * ints n01 through n49, all public, mutable and unchecked. It is still a separate class with its
 * own serialVersionUID, so an instance of one can't be assigned to, cast to or deserialized as the
 * other.
 */
package studio.obnodex.model;

import java.io.Serializable;

public class FORECASE_NUMBERS_LOTTO implements Serializable {

    /**
     * Keeps serialized instances loadable across builds; a new value makes earlier serialized data
     * fail to load.
     */
    private static final long serialVersionUID = -6023121204261294957L;
    public int number_rank;
    public String create_time;
    public int n01;
    public int n02;
    public int n03;
    public int n04;
    public int n05;
    public int n06;
    public int n07;
    public int n08;
    public int n09;
    public int n10;
    public int n11;
    public int n12;
    public int n13;
    public int n14;
    public int n15;
    public int n16;
    public int n17;
    public int n18;
    public int n19;
    public int n20;
    public int n21;
    public int n22;
    public int n23;
    public int n24;
    public int n25;
    public int n26;
    public int n27;
    public int n28;
    public int n29;
    public int n30;
    public int n31;
    public int n32;
    public int n33;
    public int n34;
    public int n35;
    public int n36;
    public int n37;
    public int n38;
    public int n39;
    public int n40;
    public int n41;
    public int n42;
    public int n43;
    public int n44;
    public int n45;
    public int n46;
    public int n47;
    public int n48;
    public int n49;
    public int road_total;
}
