// Stand-in for the unserved chihane.jdaddressselector library: one street of the address walk.
package chihane.jdaddressselector.model;

public class Street {
    public int id;
    public int county_id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
