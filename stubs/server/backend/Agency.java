// Part of the backend stand-in (stubs/server): a travel agency and its stores, as the seed's "agencies" entries hold them.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** An agency: "pinyin" is the sort key of the agency picker, "city" groups it there. */
public class Agency {
    public int id;
    public String name;
    public String pinyin;
    public String city;
    public String mobile;
    /** {provinceName, provinceCode, cityName, cityCode, districtName, districtCode, address} */
    public JsonObject businessAddress;
    public List<Shop> stores = new ArrayList<>();

    /** One store (门店) of an agency. */
    public static class Shop {
        public int id;
        public String name;
        public String mobile;
        public JsonObject businessAddress;
    }

    public Shop store(int storeId) {
        for (Shop s : stores) if (s.id == storeId) return s;
        return null;
    }
}
