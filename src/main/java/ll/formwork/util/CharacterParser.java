/*
 * Holds one eagerly created instance in a static final field and hands it out from getInstance;
 * the private constructor keeps other code from making more.
 */
package ll.formwork.util;

/**
 * 汉字转拼音（单例）
 */
public class CharacterParser {
	private static final CharacterParser instance = new CharacterParser();

	private CharacterParser() {
	}

	public static CharacterParser getInstance() {
		return instance;
	}
}
