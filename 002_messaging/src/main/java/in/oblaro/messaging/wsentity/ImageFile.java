package in.oblaro.messaging.wsentity;

/**
 * One uploaded image as listed to the editor's image browser.
 */
public class ImageFile {

	/** URL of the uploaded image */
	private String image;

	/** URL of its thumbnail */
	private String thumb;


	/**
	 * Getters and setters
	 */
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
