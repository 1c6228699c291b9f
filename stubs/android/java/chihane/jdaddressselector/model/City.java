// Stand-in for the unserved chihane.jdaddressselector library: one city of the address walk.
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public int province_id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
