// Stand-in for the unserved chihane.jdaddressselector library: one county of the address walk.
package chihane.jdaddressselector.model;

public class County {
    public int id;
    public int city_id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
