/*
 * Translates an integer type constant into the ImageCategory that chooses an image's folder and
 * caching mode.
 */
package anim.image;

public class ImageTypeResolver {
   public static ImageCategory getImageType(int typeConst) {
      ImageCategory imageType = ImageCategory.other;
      // Several constants share a category: 4, 8 and 9 all give cimelia, while 1, 2 and any
      // unlisted value keep the default other.
      switch(typeConst) {
      case 1:
         imageType = ImageCategory.other;
         break;
      case 2:
         imageType = ImageCategory.other;
         break;
      case 3:
         imageType = ImageCategory.army;
         break;
      case 4:
         imageType = ImageCategory.cimelia;
         break;
      case 5:
         imageType = ImageCategory.officer;
         break;
      case 6:
         imageType = ImageCategory.rank;
         break;
      case 7:
         imageType = ImageCategory.position;
         break;
      case 8:
         imageType = ImageCategory.cimelia;
         break;
      case 9:
         imageType = ImageCategory.cimelia;
      }

      return imageType;
   }
}
