package unnamed;

/**
 * Pairs a name with an int value; the empty constructor leaves name null and value 0.
 */
public final class NamedInt {
	public String name;
	public int value;
	
	public NamedInt(){
		
	}
	public NamedInt(String name,int value){
		this.name=name;
		this.value=value;
	}

}
