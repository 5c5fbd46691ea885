/*
 * Holds one list of strings, which its getter returns as stored.
 */
package adapter;

import java.util.List;

/**
 * Data of the grid header row of the brand index list.
 */
public class CityHeaderBean {

    private List<String> cityList;

    public List<String> getCityList() {
        return cityList;
    }
}
