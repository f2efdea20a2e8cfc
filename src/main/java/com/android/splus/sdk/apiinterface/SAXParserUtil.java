/*
 * Parses an XML stream with SAX into a Properties object, storing each element's non-blank text
 * under the element's name.
 */
package com.android.splus.sdk.apiinterface;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a config XML into flat properties: each element's name is a key and its text the value.
 */
public class SAXParserUtil {

	public Properties pareSAXXml(InputStream inputStream) throws IOException {
		final Properties properties = new Properties();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(inputStream, new DefaultHandler() {
				// Collects the text seen since the last start or end tag. Both reset it, so a
				// parent's own text before or between its children is lost.
				private final StringBuilder text = new StringBuilder();

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					text.setLength(0);
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					String value = text.toString().trim();
					// Example: <cfg><id>7</id></cfg> gives id=7, while cfg ends holding only
					// whitespace, which trims to empty and is skipped. A repeated name keeps its
					// last value.
					if (value.length() > 0) {
						properties.setProperty(qName, value);
					}
					text.setLength(0);
				}
			});
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		return properties;
	}
}
