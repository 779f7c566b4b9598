package com.vellenor.cmeeonline.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone book travels as a command value: a JSON list that the screens read with Gson. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookModelTest {

    @Test
    public void phoneBookCommandValueReadsBackWithItsDefaults() {
        String cmdValue = "[{\"Name\":\"Mum\",\"Number\":\"5550101\",\"SosFlag\":1},{\"Name\":\"Dad\",\"Number\":\"5550102\"}]";
        List<PhoneBookModel> book = new Gson().fromJson(cmdValue, new TypeToken<List<PhoneBookModel>>() {
        }.getType());

        assertEquals(2, book.size());
        assertEquals("Mum", book.get(0).Name);
        assertEquals(1, book.get(0).SosFlag);
        assertEquals(0, book.get(1).SosFlag);
        assertEquals(1, book.get(1).Icon);
        assertEquals("", book.get(1).ShortNumber);
    }
}
