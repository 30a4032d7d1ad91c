package unnamed;

/**
 * One city entry filled by CityList.loadCities, which sets index to -1.
 */
public final class City {
	final CityList owner;
	public int id;
	public int index;
	public String name;

	public City(CityList list) {
		this.owner = list;
	}
}
