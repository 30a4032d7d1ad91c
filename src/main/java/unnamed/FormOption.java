package unnamed;

/**
 * One choice of a picker list (country, province, city, ID type, relative, booking city or
 * hospital). letter is the index letter the picker sorts and groups by ("#" when none).
 */
public final class FormOption {
	public int id;
	public String name;
	public String text;
	public String letter = "#";

	public FormOption() {
	}

	public FormOption(int id, String name, String letter) {
		this.id = id;
		this.name = name;
		this.letter = letter;
	}
}
