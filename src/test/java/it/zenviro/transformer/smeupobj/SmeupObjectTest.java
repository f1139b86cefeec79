/*
 * Checks how SmeupObject splits its semicolon form into type, parameter and code, and how it reads
 * the code as a date or a number.
 */
package it.zenviro.transformer.smeupobj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class SmeupObjectTest {

	@Test
	public void canonicalFormSplitsIntoTypeParameterAndCode() {
		// Only the first two semicolons split: the rest, A;B, stays whole as the code.
		SmeupObject object = new SmeupObject("CN;CLI;A;B");
		assertEquals("CN", object.getTipo());
		assertEquals("CLI", object.getParametro());
		assertEquals("A;B", object.getCodice());
		// A type alone gets an empty parameter and code, so the form still has both separators.
		assertEquals("D8;;", new SmeupObject("D8").getCanonicalForm());
		assertFalse(new SmeupObject(" ;;X").isObject());
		assertTrue(object.isObject());
	}

	@Test
	public void blankAndZeroCodesGiveNoValue() {
		// An all-zero or blank date code gives null instead of a date.
		assertNull(new SmeupObject("D8", "", "00000000").asDate());
		assertNull(new SmeupObject("D8", "", " ").asDate());
		assertNull(new SmeupObject("NR", "", "").asNumber());
		assertFalse(new SmeupObject("NR", "", "").isPositiveNumber());
		assertFalse(new SmeupObject("NR", "", "0").isPositiveNumber());
		// A code of 5 still fails when the type is not NR.
		assertFalse(new SmeupObject("**", "", "5").isPositiveNumber());
		assertTrue(new SmeupObject("NR", "", "0.5").isPositiveNumber());
		// The leading blank is dropped before parsing.
		assertEquals(new BigDecimal("-2.5"), new SmeupObject("NR", "", " -2.5").asNumber());
	}
}
