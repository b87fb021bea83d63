package de.seldelia.rts.web.util;

/**
 * The Enum IconImageSize defines predefined sizes that can be used to get an image of specific size.
 */
public enum IconImageSize {

  /** The small image. */
  SMALL,

  /** The big image. */
  BIG
}
