// Stand-in for the unserved chihane.jdaddressselector library: told the levels picked when the walk ends.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {

    /** Levels after the last one that had items are null. */
    void onAddressSelected(Province province, City city, County county, Street street);
}
