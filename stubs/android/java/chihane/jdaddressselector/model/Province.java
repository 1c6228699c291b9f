// Stand-in for the unserved chihane.jdaddressselector library: one province of the address walk.
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
