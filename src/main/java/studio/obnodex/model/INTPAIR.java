package studio.obnodex.model;

/**
 * A number and how many times it was counted.
 */
public class INTPAIR {
    private int number;
    private int count;

    public INTPAIR(int number, int count) {
        this.number = number;
        this.count = count;
    }

    public int getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
